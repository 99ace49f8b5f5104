/*
 * Turns a stored and capacity pair into a count of lit cells, and draws them by revealing the left
 * part of a fully lit trough sprite.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * The energy trough: the fill level shows as up to {@link #CELLS} lit cells.
 */
public final class GTEnergyTrough {
	/**
	 * Cells across the trough.
	 */
	public static final int CELLS = 20;
	/**
	 * Pixels taken by the first (leftmost) cell.
	 */
	public static final int FIRST_CELL_WIDTH = 4;
	/**
	 * Width of each cell after the first.
	 */
	public static final int CELL_STEP = 3;
	/**
	 * Height of the trough in pixels.
	 */
	public static final int HEIGHT = 11;

	private GTEnergyTrough() {
	}

	/**
	 * How many cells a level fills.
	 */
	public static int litCells(long stored, long capacity) {
		if (capacity <= 0 || stored <= 0) return 0;
		// Integer division rounds down: 500 of 1000 gives 10 cells and 49 of 1000 gives 0. min
		// keeps an overfull store at 20.
		return (int) Math.min(CELLS, stored * CELLS / capacity);
	}

	/**
	 * Draw the lit part of the trough from the sprite at {@code spriteU}, {@code spriteV}, growing
	 * rightwards.
	 */
	public static void draw(GuiGraphics g, ResourceLocation sheet, int x, int y,
			int spriteU, int spriteV, long stored, long capacity) {
		int cells = litCells(stored, capacity);
		if (cells <= 0) return;
		// The width is 4 pixels for the first cell plus 3 for each further cell, so 10 cells draw
		// 31 pixels and all 20 draw 61.
		g.blit(sheet, x, y, spriteU, spriteV, FIRST_CELL_WIDTH + (cells - 1) * CELL_STEP, HEIGHT);
	}
}
