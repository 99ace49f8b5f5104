// Stand-in for DangoMusic, written from the mod's callers.
package me.sorihiko.dango.ui;

public record LayoutBounds(float x, float y, float width, float height) {
}
