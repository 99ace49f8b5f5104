/*
 * Keeps one shared page index and page count for category tabs, splits the tab list into pages of
 * 18, and handles the arrow hit areas and glyphs. slice should run with the current tab list
 * before the other methods, because it sets the page count that hasPages, setPage and drawArrows
 * read.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * Paging for Thaumonomicon category tabs: at most {@link #TABS_PER_PAGE} tabs are shown, with
 * previous and next arrows beside the book when there are more.
 */
public final class ThaumonomiconTabPaging {
    public static final int TABS_PER_PAGE = 18;
    public static final int TAB_SIZE = 24;
    public static final int LEFT_X = -TAB_SIZE;
    public static final int RIGHT_X = 256;
    public static final int ARROW_Y = 216;

    private static int page;
    private static int pages = 1;

    private ThaumonomiconTabPaging() {
    }

    /** Updates the page count from the list and returns the tabs of the current page. */
    public static <T> List<T> slice(List<T> tabs) {
        // Ceiling division with a floor of 1: 0 tabs give 1 page and 19 tabs give 2.
        pages = Math.max(1, (tabs.size() + TABS_PER_PAGE - 1) / TABS_PER_PAGE);
        // Re-clamped on every call, so a list that gets shorter pulls the page back into range.
        page = Mth.clamp(page, 0, pages - 1);
        if (pages <= 1) return tabs;
        int start = page * TABS_PER_PAGE;
        // A subList view of the caller's list; the last page may be short, so with 19 tabs, page 1
        // holds only index 18.
        return tabs.subList(start, Math.min(start + TABS_PER_PAGE, tabs.size()));
    }

    public static boolean hasPages() {
        return pages > 1;
    }

    public static int page() {
        return page;
    }

    public static void setPage(int value) {
        // Clamped against the page count from the last slice call.
        page = Mth.clamp(value, 0, Math.max(0, pages - 1));
    }

    // Each arrow is hittable across its whole tile.
    public static boolean insidePrevious(double x, double y) {
        // The left tile spans x from -24 up to 0 and y from 216 up to 240, excluding the far
        // edges; the right tile uses the same span starting at x = 256.
        return x >= LEFT_X && x < LEFT_X + TAB_SIZE && y >= ARROW_Y && y < ARROW_Y + TAB_SIZE;
    }

    public static boolean insideNext(double x, double y) {
        return x >= RIGHT_X && x < RIGHT_X + TAB_SIZE && y >= ARROW_Y && y < ARROW_Y + TAB_SIZE;
    }

    public static void drawArrows(GuiGraphics graphics) {
        if (pages <= 1) return;
        Font font = Minecraft.getInstance().font;
        graphics.pose().pushPose();
        // Raised in depth so the arrow glyphs draw over anything beneath them at lower depth.
        graphics.pose().translate(0, 0, 200);
        graphics.drawString(font, "\u00ab", LEFT_X + 6, ARROW_Y + 7, 0xFF606060, false);
        graphics.drawString(font, "\u00bb", RIGHT_X + 7, ARROW_Y + 7, 0xFF606060, false);
        graphics.pose().popPose();
    }
}
