/*
 * Computes screen positions for aspect cost slots on recipe pages, in two styles. One style lays
 * out centred rows that grow upward from a baseline; the other lays out a three-column grid offset
 * from the page origin. Both sort the aspects and pass them to AspectCarousel.window with a key
 * made from the ordered list and a per-page cap, so only that window is laid out; the "cost:" and
 * "crucible:" prefixes keep the two carousels apart. Each slot takes its amount from the original
 * list.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.util.ArrayList;
import java.util.List;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.client.gui.thaumonomicon.RecipePageLayout;

/**
 * Aspect-cost slot layouts for Thaumonomicon recipe pages, capped per page with a carousel.
 */
public final class ThaumonomiconAspectCosts {
    private static final int ASPECT_SIZE = 18;
    private static final int ASPECT_ROW_GAP = ASPECT_SIZE + 1;
    private static final int INFUSION_PER_ROW = 7;
    private static final int INFUSION_ROWS = 2;
    private static final int INFUSION_PER_PAGE = INFUSION_PER_ROW * INFUSION_ROWS;
    private static final int CRUCIBLE_PER_PAGE = 8;
    private static final int CRUCIBLE_COLUMNS = 3;
    private static final int CRUCIBLE_STEP = 20;
    private static final int CRUCIBLE_X_INSET = 28;
    private static final int CRUCIBLE_Y_INSET = 128;

    private ThaumonomiconAspectCosts() {
    }

    /**
     * Up to {@link #INFUSION_PER_PAGE} aspects, largest amount first, in centred rows of
     * {@link #INFUSION_PER_ROW} that grow upward from {@code y}. Empty when there are no aspects.
     */
    public static List<RecipePageLayout.AspectSlot> centered(AspectList aspects, int x, int y, int width) {
        if (aspects == null || aspects.isEmpty()) {
            return List.of();
        }
        List<Aspect> ordered = aspects.sortedByAmountDescending();
        List<Aspect> window = AspectCarousel.window("cost:" + AspectCarousel.keyOf(ordered), ordered, INFUSION_PER_PAGE);
        // Ceiling division: for example, 9 aspects give (9 + 6) / 7 = 2 rows.
        int rows = (window.size() + INFUSION_PER_ROW - 1) / INFUSION_PER_ROW;
        List<RecipePageLayout.AspectSlot> slots = new ArrayList<>(window.size());
        for (int i = 0; i < window.size(); i++) {
            int row = i / INFUSION_PER_ROW;
            int rowStart = row * INFUSION_PER_ROW;
            int inRow = Math.min(INFUSION_PER_ROW, window.size() - rowStart);
            // Each row is spread to the width and centred on its own.
            int step = aspectStep(inRow, width);
            // Example: width 100 with 5 aspects in a row gives step clamp(82 / 4 = 20, 13, 24) =
            // 20, rowWidth 18 + 80 = 98, and rowX = x + 1.
            int rowWidth = ASPECT_SIZE + step * (inRow - 1);
            int rowX = x + Math.max(0, (width - rowWidth) / 2);
            // The last row sits at y and each earlier row is 19 higher, so with 2 rows, row 0 is
            // drawn at y - 19.
            int rowY = y - (rows - 1 - row) * ASPECT_ROW_GAP;
            Aspect aspect = window.get(i);
            slots.add(new RecipePageLayout.AspectSlot(rowX + (i - rowStart) * step, rowY, aspect, aspects.amount(aspect)));
        }
        return slots;
    }

    /**
     * Up to {@link #CRUCIBLE_PER_PAGE} aspects sorted by tag, in rows of {@link #CRUCIBLE_COLUMNS}
     * placed relative to the page origin. Empty when there are no aspects.
     */
    public static List<RecipePageLayout.AspectSlot> crucible(AspectList aspects, int pageX, int pageY) {
        if (aspects == null || aspects.isEmpty()) {
            return List.of();
        }
        List<Aspect> ordered = aspects.sortedByTag();
        List<Aspect> window = AspectCarousel.window("crucible:" + AspectCarousel.keyOf(ordered), ordered, CRUCIBLE_PER_PAGE);
        int count = window.size();
        List<RecipePageLayout.AspectSlot> slots = new ArrayList<>(count);
        // Index of the last grid row: 8 aspects give 2 and 3 aspects give 0.
        int lastRow = (count - 1) / CRUCIBLE_COLUMNS;
        // A partial last row is centred; a full one keeps its columns.
        int nudge = count % CRUCIBLE_COLUMNS == 0 ? 0
                : (CRUCIBLE_COLUMNS - count % CRUCIBLE_COLUMNS) * CRUCIBLE_STEP / 2;
        int baseX = pageX + CRUCIBLE_X_INSET;
        // The grid rises by half a step per extra row, so 8 aspects (3 rows) start 20 above the
        // inset; the nudge above is then (3 - 2) * 20 / 2 = 10.
        int baseY = pageY + CRUCIBLE_Y_INSET - CRUCIBLE_STEP / 2 * lastRow;
        for (int i = 0; i < count; i++) {
            int row = i / CRUCIBLE_COLUMNS;
            int col = i % CRUCIBLE_COLUMNS;
            // The nudge applies to the last row when there are several rows, or when a single row
            // holds fewer than three; for example, 2 aspects are shifted right by 10 and 1 aspect
            // by 20.
            boolean centered = row >= lastRow && (lastRow > 0 || count < CRUCIBLE_COLUMNS);
            int x = baseX + col * CRUCIBLE_STEP + (centered ? nudge : 0);
            int y = baseY + row * CRUCIBLE_STEP;
            Aspect aspect = window.get(i);
            slots.add(new RecipePageLayout.AspectSlot(x, y, aspect, aspects.amount(aspect)));
        }
        return slots;
    }

    /**
     * Horizontal step that spreads {@code count} aspects across {@code width}, kept between 13 and 24.
     */
    private static int aspectStep(int count, int width) {
        // Zero for a single aspect. Example: 7 aspects across width 150 give 132 / 6 = 22, while
        // width 60 gives 42 / 6 = 7, which is raised to 13, so the row can be wider than width and
        // rowX then falls back to x.
        return count <= 1 ? 0 : Math.clamp((width - ASPECT_SIZE) / (count - 1), ASPECT_SIZE - 5, ASPECT_SIZE + 6);
    }
}
