/*
 * Holds a button placed at an offset inside a panel and sized by its plate sprite. Callers pass
 * the panel's origin on every call, and hits, drawing and tooltips all add that origin to x and y,
 * so one button works wherever the panel sits. Tooltip text comes from a supplier read on each
 * hover, so it can show live values.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * A sprite-sheet button: a plate, drawn from its pressed cell while held, an optional icon drawn
 * over it, and an optional tooltip. Drawing, hit testing and tooltips live here rather than in the
 * panels.
 */
public final class GTButton {
	/** One cell of the sprite sheet.  u and v are its corner, width and height the cell's size. */
	public record Sprite(int u, int v, int width, int height, int pressedU) {
	}

	/**
	 * The plate sets the button's width and height. Its pressedU picks the held cell on the same
	 * row of the sheet.
	 */
	private final Sprite plate;
	private final Sprite icon;
	private final int x;
	private final int y;
	/**
	 * A null tooltip means tooltipAt always returns null.
	 */
	private final @Nullable Supplier<List<Component>> tooltip;

	public GTButton(Sprite plate, Sprite icon, int x, int y) {
		this(plate, icon, x, y, null);
	}

	public GTButton(Sprite plate, Sprite icon, int x, int y, @Nullable Supplier<List<Component>> tooltip) {
		this.plate = plate;
		this.icon = icon;
		this.x = x;
		this.y = y;
		this.tooltip = tooltip;
	}

	public int x() {
		return x;
	}

	public int y() {
		return y;
	}

	public int width() {
		return plate.width();
	}

	public int height() {
		return plate.height();
	}

	/**
	 * A copy of this button showing {@code text} when hovered.
	 */
	public GTButton withTooltip(Supplier<List<Component>> text) {
		// Builds a new button rather than changing this one, because every field is final.
		return new GTButton(plate, icon, x, y, text);
	}

	public boolean hits(double mx, double my, int panelX, int panelY) {
		int left = panelX + x;
		int top = panelY + y;
		// Left and top edges count as inside, right and bottom as outside. With panelX 100, x 10
		// and an 18-wide plate, mx hits from 110 up to but not including 128.
		return mx >= left && mx < left + width() && my >= top && my < top + height();
	}

	/**
	 * Draw the plate and, if {@code iconV} is given, the icon over it.
	 */
	public void draw(GuiGraphics g, ResourceLocation sheet, boolean held, int iconU, @Nullable Integer iconV,
			int panelX, int panelY) {
		drawPlate(g, sheet, held, panelX, panelY);
		if (iconV != null) {
			// The icon is drawn at the plate's position and size, so its sprite cell must have the
			// plate's dimensions.
			g.blit(sheet, panelX + x, panelY + y, iconU, iconV, width(), height());
		}
	}

	/**
	 * Draw the plate alone, pressed while {@code held}.
	 */
	public void drawPlate(GuiGraphics g, ResourceLocation sheet, boolean held, int panelX, int panelY) {
		// Only u changes while held; v, width and height stay those of the plate.
		g.blit(sheet, panelX + x, panelY + y, held ? plate.pressedU() : plate.u(), plate.v(), width(), height());
	}

	/**
	 * Draw the tooltip when the pointer rests on the button; returns whether one was drawn.
	 */
	public boolean renderTooltip(GuiGraphics g, Font font, double mx, double my, int panelX, int panelY) {
		List<Component> lines = tooltipAt(mx, my, panelX, panelY);
		if (lines == null || lines.isEmpty()) return false;
		// A single line is drawn as one component, while several lines go through the
		// component-list call. In both cases the pointer coordinates are truncated to ints.
		if (lines.size() == 1) {
			g.renderTooltip(font, lines.getFirst(), (int) mx, (int) my);
		} else {
			g.renderComponentTooltip(font, lines, (int) mx, (int) my);
		}
		return true;
	}

	/**
	 * The tooltip lines at the pointer, or null when there are none or the pointer is elsewhere.
	 */
	public @Nullable List<Component> tooltipAt(double mx, double my, int panelX, int panelY) {
		if (tooltip == null || !hits(mx, my, panelX, panelY)) return null;
		return tooltip.get();
	}

	/**
	 * Draw the tooltip of the first button with one at the pointer.
	 */
	public static void renderTooltips(
			GuiGraphics g, Font font, List<GTButton> buttons, double mx, double my, int panelX, int panelY) {
		for (GTButton button : buttons) {
			// Stops at the first button that draws a tooltip. Where buttons overlap, the one
			// earlier in the list wins.
			if (button.renderTooltip(g, font, mx, my, panelX, panelY)) return;
		}
	}
}
