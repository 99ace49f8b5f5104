/*
 * Moves one edit box on a share-to-LAN screen so it sits below the other settings. It acts only on
 * screens whose class name contains both "mcwifipnp" and "sharetolan". Before each frame it finds
 * two edit boxes by matching their message text against the current-language translation of two
 * keys. It aligns the first box to the second box's X and places it just under the lowest settings
 * widget, above the bottom button row. drawZstdPortLabel uses those same lookups to redraw the
 * matching label. Nothing is cached, so every call rescans the screen's children.
 */
package net.briroza.skina.goldentweaks.compat.mcwifipnp;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractStringWidget;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * mcwifipnp 联机界面：压缩端口输入框的避让布局。
 *
 * 只做纯布局：在 mcwifipnp 的 share-to-lan 界面里，把压缩端口输入框与后端端口
 * 输入框左对齐，并摆到设置区最下方、底部按钮行之上。
 * 标题/标签由 I18n 扫描文本重新匹配，适配不同语言。
 */
public final class McWifiPnPZstdPortLayout {

	private static final String BACKEND_PORT_LABEL_KEY = "lanServer.port";
	private static final String ZSTD_PORT_LABEL_KEY = "zstdnet.share_to_lan.zstd_port";

	private static final int GAP = 6; // 输入框与上方内容的竖直间距
	/**
	 * Used together with visible=false, so a hidden box also sits far above the top of the screen.
	 */
	private static final int OFFSCREEN_Y = -10000;
	// 屏底到底部按钮行顶边的默认距离，用来区分底部按钮行与上方设置区
	private static final int DEFAULT_FOOTER_HEIGHT = 33;

	/**
	 * 逐帧定位：压缩端口输入框与后端端口输入框左对齐，Y 取设置区最下方；
	 * 找不到后端端口输入框时隐藏压缩端口输入框并移出屏幕。
	 */
	@SubscribeEvent
	public static void onScreenRenderPre(ScreenEvent.Render.Pre event) {
		Screen screen = event.getScreen();
		if (!isMcWifiPnPShareToLan(screen)) {
			return;
		}

		EditBox zstd = findEditBox(screen, ZSTD_PORT_LABEL_KEY);
		if (zstd == null) {
			return;
		}
		EditBox backend = findEditBox(screen, BACKEND_PORT_LABEL_KEY);
		if (backend == null) {
			// Without the move, a hidden box would keep the position set on an earlier frame.
			zstd.visible = false;
			zstd.setY(OFFSCREEN_Y);
			return;
		}

		// Restores visibility, so a box hidden on an earlier frame reappears once the backend box
		// is found again.
		zstd.visible = true;
		zstd.setX(backend.getX());
		zstd.setY(bottomOfSettings(screen, zstd));
	}

	/**
	 * 绘制压缩端口标签：在 mcwifipnp 联机界面里与后端端口标签左对齐，并在压缩端口
	 * 输入框内竖直居中；否则按传入坐标绘制。
	 */
	public static int drawZstdPortLabel(GuiGraphics gfx, Font font, Component text, int x, int y, int color) {
		Screen screen = Minecraft.getInstance().screen;
		if (screen == null || !isMcWifiPnPShareToLan(screen)) {
			// Outside the target screen, or when a widget is missing, the text is drawn at the
			// caller's own coordinates.
			return gfx.drawString(font, text, x, y, color);
		}
		EditBox zstd = findEditBox(screen, ZSTD_PORT_LABEL_KEY);
		AbstractStringWidget backendLabel = findStringWidget(screen, BACKEND_PORT_LABEL_KEY);
		if (zstd == null || backendLabel == null) {
			return gfx.drawString(font, text, x, y, color);
		}
		int lx = backendLabel.getX();
		// Centres a 9-pixel line of text in the box; a box 20 high gives an offset of (20 - 9) / 2
		// = 5.
		int ly = zstd.getY() + (zstd.getHeight() - 9) / 2;
		return gfx.drawString(font, text, lx, ly, color);
	}

	public static boolean isMcWifiPnPShareToLan(Screen screen) {
		String className = screen.getClass().getName().toLowerCase(Locale.ROOT);
		// Lower-casing makes the check ignore case, and any class whose full name holds both
		// substrings matches.
		return className.contains("mcwifipnp") && className.contains("sharetolan");
	}

	// ---- widget 查找（按当前语言的目标文案匹配，而非固定英文文案）----

	private static EditBox findEditBox(Screen screen, String labelKey) {
		// Matching is by exact translated text, so the first child in children() order wins if two
		// boxes share that text; null if none matches.
		String target = I18n.get(labelKey);
		for (GuiEventListener child : screen.children()) {
			if (child instanceof EditBox editBox && editBox.getMessage().getString().equals(target)) {
				return editBox;
			}
		}
		return null;
	}

	private static AbstractStringWidget findStringWidget(Screen screen, String labelKey) {
		String target = I18n.get(labelKey);
		for (GuiEventListener child : screen.children()) {
			if (child instanceof AbstractStringWidget widget && widget.getMessage().getString().equals(target)) {
				return widget;
			}
		}
		return null;
	}

	/**
	 * 顶部设置区与底部按钮行之间的 Y：返回设置区最底部控件底 + GAP，
	 * 但不低于让输入框仍留在底部按钮行之上的位置。
	 */
	private static int bottomOfSettings(Screen screen, AbstractWidget zstd) {
		int footerTop = footerTop(screen);
		int bottom = 0;
		for (GuiEventListener child : screen.children()) {
			if (!(child instanceof AbstractWidget widget) || widget == zstd) {
				continue;
			}
			// Only widgets whose bottom edge is at or above footerTop count, which leaves the
			// bottom button row out.
			if (widget.getY() + widget.getHeight() <= footerTop) {
				bottom = Math.max(bottom, widget.getY() + widget.getHeight());
			}
		}
		// With footerTop 207, box height 20 and lowest bottom 150, this gives min(156, 185) = 156;
		// with a lowest bottom of 190 it is capped at 185, 2 px above the footer. With no other
		// widgets, bottom stays 0 and Y becomes GAP.
		return Math.min(bottom + GAP, footerTop - zstd.getHeight() - 2);
	}

	// ---- 屏幕范围（底部按钮行的顶边，不含设置区）----

	private static int footerTop(Screen screen) {
		// On a 240-high screen the default is 207.
		int y = screen.height - DEFAULT_FOOTER_HEIGHT;
		for (GuiEventListener child : screen.children()) {
			// Only buttons in the lower half count, and the highest of them sets the footer top; a
			// button at y=200 lowers the result from 207 to 200.
			if (child instanceof Button button && button.getY() > screen.height / 2) {
				y = Math.min(y, button.getY());
			}
		}
		return y;
	}

	private McWifiPnPZstdPortLayout() {
	}
}
