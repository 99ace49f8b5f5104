/*
 * Pixel constants for the chemical reaction category: a 3x3 input grid at the top left, a
 * scrollbar to its right, an arrow centred on the grid's height, outputs further right and text
 * lines below. Derived values are computed from the base ones, so changing SLOT, COLUMNS or ROWS
 * moves the grid size, scrollbar and arrow together.
 */
package net.briroza.skina.goldentweaks.content.multiblock.recipe.client;

/**
 * Shared sizing for the chemical reaction category layouts. Inputs are drawn on a
 * {@link #COLUMNS} x {@link #ROWS} grid per page, navigated by a scrollbar beside it.
 */
public final class GTChemicalReactionLayout {

    /** Category background extent. */
    public static final int WIDTH = 180;

    public static final int HEIGHT = 115;

    /** Visual input grid: columns and rows shown per page. */
    public static final int COLUMNS = 3;
    public static final int ROWS = 3;

    public static final int SLOT = 18;
    public static final int GRID_WIDTH = SLOT * COLUMNS;
    /** Grid height: three rows of {@link #SLOT}. */
    public static final int GRID_HEIGHT = SLOT * ROWS;
    /** Grid top. */
    public static final int GRID_Y = 6;

    /** Left edge of the input grid. */
    public static final int INPUT_X = 6;
    public static final int OUTPUT_X = 104;

    /** Scrollbar beside the input grid. */
    public static final int SCROLLBAR_WIDTH = 10;
    /**
     * Two-pixel gap between grid and scrollbar: 6 + 54 + 2 = 62.
     */
    public static final int INPUT_SCROLLBAR_X = INPUT_X + GRID_WIDTH + 2;

    public static final int ARROW_HEIGHT = 17;
    public static final int ARROW_X = 76;
    /**
     * Centres the arrow on the grid with integer division: 6 + (54 - 17) / 2 = 6 + 18 = 24.
     */
    public static final int ARROW_Y = GRID_Y + (GRID_HEIGHT - ARROW_HEIGHT) / 2;

    public static final int TEXT_X = 6;
    /** Below the grid + scrollbar bottom ({@link #GRID_Y} + {@link #GRID_HEIGHT}) plus margin. */
    public static final int TEXT_Y = 70;
    public static final int LINE_HEIGHT = 11;

    private GTChemicalReactionLayout() {}

    /** Slots drawn per page. */
    public static int pageSize() {
        return COLUMNS * ROWS;
    }

    /** Number of pages for the given stack count; always at least one. */
    public static int pageCount(int stackCount) {
        // Ceiling division: 10 stacks give (10 + 8) / 9 = 2 pages, and 0 stacks give 0, which is
        // raised to 1.
        return Math.max(1, (stackCount + pageSize() - 1) / pageSize());
    }
}
