// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.widget;

public record Bounds(int x, int y, int width, int height) {
}
