/*
 * Client screen for item and fluid ports, built on the shared port screen, which calls the
 * overridden hooks to pick the texture sheet and its height and to draw the middle, the switches
 * and the capacity text. It adds two switch buttons whose icons follow the menu's stack-mode and
 * auto-I/O state on every frame. A left click on either button sends a toggle for the matching
 * target; the screen changes no state itself and only redraws from the synced menu values.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.client.GTButton;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * The item/fluid port's companion screen (gt_port_io.png, 178 tall). It adds two switch buttons:
 * the stack-mode toggle and the auto-I/O toggle (at x=154 and x=179), drawn with the v=195/212
 * icon strips.
 */
@SuppressWarnings("null")
public final class GTPortIOScreen extends GTPortScreen {

	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("goldentweaks",
			"textures/gui/gt_port_io.png");

	/** Icon strips: v=195 = stack mode (single / multi), v=212 = auto-I/O (off / on). */
	private static final int MODE_ICON_U_SINGLE = 44, MODE_ICON_U_MULTI = 65, MODE_ICON_V = 195;
	/**
	 * These u offsets pick the frame within the v=212 strip; the mode strip uses the same two
	 * offsets at v=195.
	 */
	private static final int ACTIVE_ICON_U_PASSIVE = 44, ACTIVE_ICON_U_ACTIVE = 65, ACTIVE_ICON_V = 212;

	private final GTButton modeButton;
	private final GTButton activeButton;

	public GTPortIOScreen(GTPortMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		// The tooltip suppliers read the menu each time they are called, so the text follows the
		// synced state, not the state at construction.
		this.modeButton = new GTButton(new GTButton.Sprite(44, 178, 21, 17, 65),
				new GTButton.Sprite(44, MODE_ICON_V, 21, 17, MODE_ICON_U_MULTI), 154, 27,
				() -> List.of(Component.translatable(menu.isSingleCellMode()
						? "gui.goldentweaks.port.stack.single" : "gui.goldentweaks.port.stack.multi")));
		this.activeButton = new GTButton(new GTButton.Sprite(44, 178, 21, 17, ACTIVE_ICON_U_ACTIVE),
				new GTButton.Sprite(44, ACTIVE_ICON_V, 21, 17, ACTIVE_ICON_U_ACTIVE), 179, 27,
				() -> List.of(Component.translatable(menu.isActivePort()
						? "gui.goldentweaks.port.active.on" : "gui.goldentweaks.port.active.off")));
	}

	@Override
	protected ResourceLocation sheet() {
		return TEXTURE;
	}

	@Override
	protected int sheetHeight() {
		// Matches the 178-pixel height of gt_port_io.png.
		return 178;
	}

	@Override
	protected void drawMiddle(GuiGraphics graphics) {
		drawStacks(graphics);
		// The rail is drawn after the stacks, so where the two overlap the rail is painted on top.
		drawRail(graphics);
	}

	@Override
	protected void drawSwitches(GuiGraphics graphics, int mouseX, int mouseY) {
		drawModeButton(graphics, mouseX, mouseY);
		drawActiveButton(graphics, mouseX, mouseY);
	}

	@Override
	protected List<GTButton> switches() {
		// Order matters only for lookups that walk this list; clicks are routed by clickSwitch
		// below.
		return List.of(modeButton, activeButton);
	}

	@Override
	protected boolean clickSwitch(double mouseX, double mouseY, int button) {
		// Only the primary button (0) toggles; right or middle clicks fall through with false so
		// the base screen can handle them.
		if (button != 0) return false;
		if (modeButton.hits(mouseX, mouseY, leftPos, topPos)) {
			toggle(net.briroza.skina.goldentweaks.network.packet.C2SPortTogglePacket.Target.STACK_MODE);
			return true;
		}
		if (activeButton.hits(mouseX, mouseY, leftPos, topPos)) {
			toggle(net.briroza.skina.goldentweaks.network.packet.C2SPortTogglePacket.Target.ACTIVE);
			return true;
		}
		return false;
	}

	@Override
	protected void drawCapacity(GuiGraphics graphics) {
		// Stored amount on line 1, cell usage on line 2.
		String unit = menu.kind() == GTPortKind.FLUID ? " mB" : "";
		String stored = GTEnergyFormat.format(menu.syncedAmount()) + " / "
				+ GTEnergyFormat.format(menu.syncedCapacity()) + unit;
		String cells = menu.usedCells() + " / " + menu.totalCells() + " "
				+ Component.translatable("gui.goldentweaks.port.cells").getString();
		graphics.pose().pushPose();
		// The text is placed at (146, 9) in GUI space and then scaled to 75%, so the second line's
		// y of 9 lands about 6.75 pixels below the first on screen.
		graphics.pose().translate(146F, 9F, 0F);
		graphics.pose().scale(0.75F, 0.75F, 1F);
		// The last argument turns off the text shadow; the 0xFF alpha byte makes the grey fully
		// opaque.
		graphics.drawString(font, stored, 0, 0, 0xFF404040, false);
		graphics.drawString(font, cells, 0, 9, 0xFF404040, false);
		graphics.pose().popPose();
	}

	private void drawModeButton(GuiGraphics graphics, int mouseX, int mouseY) {
		boolean hover = isPressed(leftPos + modeButton.x(), topPos + modeButton.y(),
				modeButton.width(), modeButton.height(), mouseX, mouseY);
		// The icon is chosen from live menu state on every frame, so it flips as soon as the
		// toggle's new state reaches the menu.
		int u = menu.isSingleCellMode() ? MODE_ICON_U_SINGLE : MODE_ICON_U_MULTI;
		modeButton.draw(graphics, TEXTURE, hover, u, MODE_ICON_V, leftPos, topPos);
	}

	private void drawActiveButton(GuiGraphics graphics, int mouseX, int mouseY) {
		boolean hover = isPressed(leftPos + activeButton.x(), topPos + activeButton.y(),
				activeButton.width(), activeButton.height(), mouseX, mouseY);
		int u = menu.isActivePort() ? ACTIVE_ICON_U_ACTIVE : ACTIVE_ICON_U_PASSIVE;
		activeButton.draw(graphics, TEXTURE, hover, u, ACTIVE_ICON_V, leftPos, topPos);
	}
}
