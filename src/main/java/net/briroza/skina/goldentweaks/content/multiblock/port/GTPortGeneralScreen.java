/*
 * Client screen for the general I/O port, filling in the GTPortScreen hooks with its texture,
 * layout offsets, three toggle switches and a capacity readout. Each switch reads its state from
 * the menu at draw time to pick its icon and tooltip. A left click on a switch sends a
 * C2SPortTogglePacket for the matching target and changes nothing locally, so the icon follows
 * whatever the menu reports next. drawCapacity prints used against total bytes and types in a
 * scaled text block.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.client.GTButton;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat;
import net.briroza.skina.goldentweaks.network.packet.C2SPortTogglePacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;

// General I/O port screen: stack-mode, energy-channel and active switches plus
// a used / total bytes and types readout.
public final class GTPortGeneralScreen extends GTPortScreen {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "goldentweaks", "textures/gui/gt_port_io_general.png");

    // Button plate sprite shared by all three switches.
    private static final GTButton.Sprite PLATE =
            new GTButton.Sprite(44, 189, 21, 17, 65);

    /**
     * Each switch has two icon columns on one sheet row: the current state picks the u, while the
     * v stays fixed.
     */
    private static final int MODE_ICON_U_SINGLE = 44;
    private static final int MODE_ICON_U_MULTI = 65;
    private static final int MODE_ICON_V = 206;

    private static final int ACTIVE_ICON_U_PASSIVE = 44;
    private static final int ACTIVE_ICON_U_ACTIVE = 65;
    private static final int ACTIVE_ICON_V = 223;

    private static final int CHANNEL_ICON_U_JOINS = 86;
    private static final int CHANNEL_ICON_U_ISOLATED = 107;
    private static final int CHANNEL_ICON_V = 206;

    /**
     * The tooltip lambda reads the menu each time it is called, so its text follows the current
     * state rather than the state at construction.
     */
    private final GTButton modeButton = new GTButton(PLATE, PLATE, 154, 27, () -> 
            List.of(Component.translatable(menu.isSingleCellMode()
                    ? "gui.goldentweaks.port.split.on"
                    : "gui.goldentweaks.port.split.off")));
    private final GTButton activeButton = new GTButton(PLATE, PLATE, 179, 27, () -> 
            List.of(Component.translatable(menu.isActivePort()
                    ? "gui.goldentweaks.port.active.on"
                    : "gui.goldentweaks.port.active.off")));
    private final GTButton channelButton = new GTButton(PLATE, PLATE, 154, 48, () -> 
            List.of(channelTooltip()));

    // Run strip.
    private static final int TROUGH_X = 139;
    private static final int TROUGH_Y = 90;
    private static final int TROUGH_SPRITE_V = 189;
    private static final int RUN_Y = 106;
    private static final int RUN_ICON_V = 200;

    public GTPortGeneralScreen(GTPortMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected ResourceLocation sheet() {
        return TEXTURE;
    }

    @Override
    protected int sheetHeight() {
        // The panel height equals the v where PLATE and the trough sprite begin, so the sprite
        // rows sit directly below the panel on the sheet.
        return 189;
    }

    @Override
    protected int runY() {
        return RUN_Y;
    }

    @Override
    protected int runSpriteV() {
        return PLATE.v();
    }

    @Override
    protected int runIconV() {
        return RUN_ICON_V;
    }

    @Override
    protected void drawMiddle(GuiGraphics graphics) {
        drawStacks(graphics);
        drawRail(graphics);
        // The trough offsets match those in renderExtraTooltips, so the hover area lines up with
        // the drawn trough.
        drawTrough(graphics, leftPos + TROUGH_X, topPos + TROUGH_Y, TROUGH_SPRITE_V);
    }

    @Override
    protected void drawSwitches(GuiGraphics graphics, int mouseX, int mouseY) {
        drawModeButton(graphics, mouseX, mouseY);
        drawChannelButton(graphics, mouseX, mouseY);
        drawActiveButton(graphics, mouseX, mouseY);
    }

    @Override
    protected List<GTButton> switches() {
        // List order matches the draw order in drawSwitches.
        return List.of(modeButton, channelButton, activeButton);
    }

    @Override
    protected void renderExtraTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        renderTroughTooltip(graphics, leftPos + TROUGH_X, topPos + TROUGH_Y, mouseX, mouseY);
    }

    @Override
    protected boolean clickSwitch(double mouseX, double mouseY, int button) {
        // Only the left button (0) toggles; any other button returns false without a hit test.
        if (button != 0) return false;
        // Buttons are tested in a fixed order, the first hit wins, and returning true consumes the
        // click. leftPos and topPos are passed because button positions are relative to the panel.
        if (modeButton.hits(mouseX, mouseY, leftPos, topPos)) {
            toggle(C2SPortTogglePacket.Target.STACK_MODE);
            return true;
        }
        if (channelButton.hits(mouseX, mouseY, leftPos, topPos)) {
            toggle(C2SPortTogglePacket.Target.ENERGY_CHANNEL);
            return true;
        }
        if (activeButton.hits(mouseX, mouseY, leftPos, topPos)) {
            toggle(C2SPortTogglePacket.Target.ACTIVE);
            return true;
        }
        return false;
    }

    @Override
    protected void drawCapacity(GuiGraphics graphics) {
        // "used / total bytes" and "used / total types", drawn at 3/4 scale.
        String bytes = GTEnergyFormat.format(menu.generalBytesUsed()) + " / "
                + GTEnergyFormat.format(menu.generalBytes()) + " "
                + Component.translatable("gui.goldentweaks.port.bytes").getString();
        String types = menu.generalTypesUsed() + " / "
                + GTEnergyFormat.format(menu.generalTypes()) + " "
                + Component.translatable("gui.goldentweaks.port.types").getString();
        // The push/pop pair keeps the 0.75 scale from leaking into later drawing.
        graphics.pose().pushPose();
        graphics.pose().translate(146f, 9f, 0);
        // Scaling after the translate keeps the 146, 9 offset unscaled while the text shrinks
        // around it. The second line at font.lineHeight sits 0.75 of a line lower on screen: a
        // lineHeight of 9 puts it 6.75 px down.
        graphics.pose().scale(0.75f, 0.75f, 1f);
        graphics.drawString(font, bytes, 0, 0, 0xFF404040, false);
        graphics.drawString(font, types, 0, font.lineHeight, 0xFF404040, false);
        graphics.pose().popPose();
    }

    private void drawModeButton(GuiGraphics graphics, int mouseX, int mouseY) {
        // isPressed is used here as a hover test over the button's absolute rectangle.
        boolean hovered = isPressed(leftPos + modeButton.x(), topPos + modeButton.y(),
                modeButton.width(), modeButton.height(), mouseX, mouseY);
        int iconU = menu.isSingleCellMode() ? MODE_ICON_U_SINGLE : MODE_ICON_U_MULTI;
        modeButton.draw(graphics, TEXTURE, hovered, iconU, MODE_ICON_V, leftPos, topPos);
    }

    private void drawChannelButton(GuiGraphics graphics, int mouseX, int mouseY) {
        boolean hovered = isPressed(leftPos + channelButton.x(), topPos + channelButton.y(),
                channelButton.width(), channelButton.height(), mouseX, mouseY);
        int iconU = menu.joinsEnergyChannel() ? CHANNEL_ICON_U_JOINS : CHANNEL_ICON_U_ISOLATED;
        channelButton.draw(graphics, TEXTURE, hovered, iconU, CHANNEL_ICON_V, leftPos, topPos);
    }

    private void drawActiveButton(GuiGraphics graphics, int mouseX, int mouseY) {
        boolean hovered = isPressed(leftPos + activeButton.x(), topPos + activeButton.y(),
                activeButton.width(), activeButton.height(), mouseX, mouseY);
        int iconU = menu.isActivePort() ? ACTIVE_ICON_U_ACTIVE : ACTIVE_ICON_U_PASSIVE;
        activeButton.draw(graphics, TEXTURE, hovered, iconU, ACTIVE_ICON_V, leftPos, topPos);
    }

    // Tooltip key depends on the port's mode (output: dynamo, otherwise hatch)
    // and on whether it joins the energy channel.
    private Component channelTooltip() {
        // Any mode other than OUTPUT uses the hatch keys.
        boolean output = menu.mode() == PortMode.OUTPUT;
        boolean joins = menu.joinsEnergyChannel();
        String key = output
                ? (joins ? "gui.goldentweaks.port.channel.joins.dynamo"
                        : "gui.goldentweaks.port.channel.isolated.dynamo")
                : (joins ? "gui.goldentweaks.port.channel.joins.hatch"
                        : "gui.goldentweaks.port.channel.isolated.hatch");
        return Component.translatable(key);
    }
}
