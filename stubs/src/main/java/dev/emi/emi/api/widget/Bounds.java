// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.widget;

public record Bounds(int x, int y, int width, int height) {
    public boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}
