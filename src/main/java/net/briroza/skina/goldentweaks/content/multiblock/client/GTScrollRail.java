/*
 * Draws a vertical scroll bar and maps mouse positions onto it, relative to a panel origin that
 * the caller passes on every call. The factories fix the geometry and colours. hits and fractionAt
 * serve mouse input, and draw paints the frame, track and marker from the total, visible and
 * scroll numbers. No scroll state is kept here.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A vertical scroll rail: a track plus a marker sized to the visible fraction and placed by the
 * scroll offset. Sizes, colours and positions stay with the caller; this owns only the colour
 * layout convention and the maths.
 */
public final class GTScrollRail {

    /**
     * Offsets from the panel's top-left corner; guiLeft and guiTop are added when hit-testing and
     * drawing.
     */
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    /** Outer frame colour, or {@code 0} for a plain two-tone rail with no frame. */
    private final int border;
    private final int track;
    private final int marker;
    private final int markerMinHeight;

    private GTScrollRail(
            int x,
            int y,
            int width,
            int height,
            int border,
            int track,
            int marker,
            int markerMinHeight) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.border = border;
        this.track = track;
        this.marker = marker;
        this.markerMinHeight = markerMinHeight;
    }

    /** A rail with a one-pixel outer frame in {@code border} around a {@code track} fill. */
    public static GTScrollRail bordered(
            int x,
            int y,
            int width,
            int height,
            int border,
            int track,
            int marker,
            int markerMinHeight) {
        return new GTScrollRail(x, y, width, height, border, track, marker, markerMinHeight);
    }

    /** A frameless two-tone rail: {@code track} background with a {@code marker} thumb. */
    public static GTScrollRail plain(
            int x,
            int y,
            int width,
            int height,
            int track,
            int marker,
            int markerMinHeight) {
        return new GTScrollRail(x, y, width, height, 0, track, marker, markerMinHeight);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /** {@code true} when a screen point falls on the rail of a panel at {@code (guiLeft, guiTop)}. */
    public boolean hits(double mx, double my, int guiLeft, int guiTop) {
        int px = guiLeft + x;
        int py = guiTop + y;
        // The bounds are half-open, matching the rectangle that draw fills.
        return mx >= px && mx < px + width && my >= py && my < py + height;
    }

    /**
     * Converts a screen mouse Y to a fraction along the rail's inner track, clamped to 0..1.
     */
    public double fractionAt(double my, int guiTop) {
        // A frame takes one pixel on each side, so the inner track starts one pixel lower and is
        // two pixels shorter.
        int inset = border == 0 ? 0 : 1;
        int inner = height - inset * 2;
        if (inner <= 0) {
            return 0;
        }
        // Example: a bordered rail with height 50, y 10 and guiTop 100 has inner 48, and mouse Y
        // 134 gives (134 − 111) / 48 ≈ 0.48.
        double fraction = (my - (guiTop + y + inset)) / inner;
        return Math.clamp(fraction, 0.0, 1.0);
    }

    /**
     * Draws the rail with the marker fitted to {@code visible / total} and placed at
     * {@code scroll / maxScroll}. A list that fits draws a full-length thumb at the top.
     */
    public void draw(GuiGraphics g, int total, int visible, int scroll, int guiLeft, int guiTop) {
        int px = guiLeft + x;
        int py = guiTop + y;
        int inset = border == 0 ? 0 : 1;
        if (border != 0) {
            g.fill(px, py, px + width, py + height, border);
        }
        g.fill(px + inset, py + inset, px + width - inset, py + height - inset, track);

        int inner = height - inset * 2;
        // Dividing by the larger of total and visible keeps the ratio at most 1, so a list that
        // fits gets a full-length marker.
        int denominator = Math.max(total, visible);
        // The minimum is capped at inner because Math.clamp rejects a lower bound above the upper
        // one. Example: inner 48, visible 5 and total 20 give round(48 × 5 / 20) = 12.
        int markerHeight = Math.clamp(
                Math.round((float) inner * visible / denominator), Math.min(markerMinHeight, inner), inner);
        int travel = inner - markerHeight;
        int maxScroll = Math.max(0, total - visible);
        // Continuing the example: travel is 36 and maxScroll is 15, so scroll 5 moves the marker
        // round(36 × 5 / 15) = 12 pixels down.
        int markerOffset = maxScroll == 0 ? 0 : Math.round((float) travel * scroll / maxScroll);

        // On a bordered rail the marker sits one more pixel in on each side, leaving track visible
        // around it.
        int markerX = px + inset + (border == 0 ? 0 : 1);
        int markerWidth = width - inset * 2 - (border == 0 ? 0 : 2);
        int markerY = py + inset + markerOffset;
        g.fill(markerX, markerY, markerX + markerWidth, markerY + markerHeight, marker);
    }
}
