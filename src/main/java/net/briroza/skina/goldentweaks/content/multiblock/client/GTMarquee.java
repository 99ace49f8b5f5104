/*
 * Draws one line of text in place when it fits. When it is too wide, it scrolls the text left in a
 * loop timed by Util.getMillis, pausing at the start of each lap.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Scrolling long text in a fixed width.
 *
 * <p>The offset comes from the wall clock, so the motion is smooth between ticks.  Two copies of
 * the text are drawn one cycle apart, so the wrap has no seam.</p>
 */
public final class GTMarquee {
	/**
	 * Blank pixels between the two copies.
	 */
	private static final int GAP = 24;
	/**
	 * Pixels crossed each second.
	 */
	private static final double PIXELS_PER_SECOND = 28;
	/**
	 * How long the start of the text is held still before each lap.
	 */
	private static final long PAUSE_MILLIS = 1200;

	private GTMarquee() {
	}

	/**
	 * Draw {@code text} within a field {@code width} wide whose top is {@code y}.
	 *
	 * <p>Text that fits sits still at {@code x}; longer text scrolls, clipped to the field when
	 * {@code clipped} is set.</p>
	 */
	public static void draw(
			GuiGraphics g,
			Font font,
			Component text,
			int x,
			int y,
			int width,
			int colour,
			boolean clipped) {
		if (font.width(text) <= width) {
			g.drawString(font, text, x, y, colour, false);
			return;
		}
		// One cycle is the text's width plus the gap. The second copy, drawn one cycle to the
		// right, fills the space the first copy leaves behind.
		int cycle = font.width(text) + GAP;
		int offset = offset(cycle);
		// The scissor box is one line tall and the field's width. Every enableScissor must be
		// paired with the disableScissor below.
		if (clipped) g.enableScissor(x, y, x + width, y + font.lineHeight);
		g.drawString(font, text, x - offset, y, colour, false);
		g.drawString(font, text, x - offset + cycle, y, colour, false);
		if (clipped) g.disableScissor();
	}

	/**
	 * The current offset into the cycle: zero during the pause, then sliding across one lap.
	 */
	static int offset(int cycle) {
		// Lap time is the cycle divided by the speed, so a 140-pixel cycle takes 5000 ms, or 6200
		// ms with the pause. max keeps the modulus above zero.
		long lapMillis = Math.max(1, Math.round(cycle / PIXELS_PER_SECOND * 1000));
		long phase = Util.getMillis() % (PAUSE_MILLIS + lapMillis);
		if (phase < PAUSE_MILLIS) return 0;
		double travelled = (phase - PAUSE_MILLIS) / 1000.0 * PIXELS_PER_SECOND;
		// At phase 3700, travelled is 2500 ms at 28 pixels per second, which is 70 pixels. % cycle
		// wraps the end of the lap back to 0.
		return (int) Math.round(travelled % cycle);
	}
}
