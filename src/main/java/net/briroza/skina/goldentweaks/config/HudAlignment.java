/*
 * Where a HUD element anchors on screen: horizontal and vertical fractions of the free space,
 * 0 for left or top, 0.5 for centre and 1 for right or bottom.
 */
package net.briroza.skina.goldentweaks.config;

public enum HudAlignment {
    TOP_LEFT(0f, 0f),
    TOP_CENTER(0.5f, 0f),
    TOP_RIGHT(1f, 0f),
    CENTER_LEFT(0f, 0.5f),
    CENTER(0.5f, 0.5f),
    CENTER_RIGHT(1f, 0.5f),
    BOTTOM_LEFT(0f, 1f),
    BOTTOM_CENTER(0.5f, 1f),
    BOTTOM_RIGHT(1f, 1f);

    public final float horizontal;
    public final float vertical;

    HudAlignment(float horizontal, float vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
