/*
 * Fills in the hooks of the shared GTPortScreen for the energy port: a middle panel, one switch,
 * an empty capacity area and click routing. The middle panel draws a trough, then captions for
 * stored energy against capacity and the transfer rate, read from GTPortMenu on every draw. The
 * single switch sends a toggle packet for the port's active flag, and its icon follows the menu's
 * isActivePort value.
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

/**
 * The energy port's configuration screen.
 *
 * <p>Buffer capacity is not drawn here; instead the screen shows the stored energy and the rate, plus an active-port
 * toggle. The layout does not scroll.
 */
public final class GTPortEnergyScreen extends GTPortScreen {

    /**
     * A single sprite sheet serves the background, the trough and the switch icons, and is also
     * handed to the button's draw call.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("goldentweaks", "textures/gui/gt_port_energy.png");

    /** Position and sprite v of the recessed trough. */
    private static final int TROUGH_X = 82;
    private static final int TROUGH_Y = 32;
    /**
     * Positions are offsets from leftPos and topPos; the trough sprite starts at v 178, the same
     * value sheetHeight returns.
     */
    private static final int TROUGH_SPRITE_V = 178;

    /** Position of the stored / rate text. */
    private static final int ENERGY_TEXT_X = 82;
    private static final int ENERGY_TEXT_TOP = 46;

    /** The active-port switch icon, passive/active variants. */
    private static final int ACTIVE_ICON_U_PASSIVE = 44;
    private static final int ACTIVE_ICON_U_ACTIVE = 65;
    /**
     * Both icon variants share this v and differ only in u.
     */
    private static final int ACTIVE_ICON_V = 212;

    /**
     * Full alpha in the top byte with a dark grey RGB.
     */
    private static final int TEXT_COLOUR = 0xFF404040;

    /**
     * The active-port toggle; its tooltip shows whether the port is active.
     */
    private final GTButton activeButton = new GTButton(
            new GTButton.Sprite(ACTIVE_ICON_U_PASSIVE, 178, 21, 17, ACTIVE_ICON_U_ACTIVE),
            new GTButton.Sprite(ACTIVE_ICON_U_PASSIVE, ACTIVE_ICON_V, 21, 17, ACTIVE_ICON_U_ACTIVE),
            154, 27,
            () -> List.of(Component.translatable(menu.isActivePort()
                    ? "gui.goldentweaks.port.active.on" : "gui.goldentweaks.port.active.off")));

    public GTPortEnergyScreen(GTPortMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected ResourceLocation sheet() {
        return TEXTURE;
    }

    @Override
    protected int sheetHeight() {
        return 178;
    }

    @Override
    protected boolean scrolls() {
        return false;
    }

    @Override
    protected void drawMiddle(GuiGraphics g) {
        // The trough is drawn first so the captions land on top of it.
        drawTrough(g, leftPos + TROUGH_X, topPos + TROUGH_Y, TROUGH_SPRITE_V);
        drawEnergyCaptions(g);
    }

    @Override
    protected void drawSwitches(GuiGraphics g, int mouseX, int mouseY) {
        drawActiveButton(g, mouseX, mouseY);
    }

    @Override
    protected List<GTButton> switches() {
        return List.of(activeButton);
    }

    @Override
    protected boolean clickSwitch(double mouseX, double mouseY, int button) {
        // Only the left button (0) toggles; hits is given leftPos and topPos because the button's
        // 154, 27 position is relative to the screen's corner.
        if (button == 0 && activeButton.hits(mouseX, mouseY, leftPos, topPos)) {
            // The toggle goes out as a packet, so the switch icon changes only once the menu's
            // isActivePort reports the new state.
            toggle(C2SPortTogglePacket.Target.ACTIVE);
            // Returning true marks the click as handled.
            return true;
        }
        return false;
    }

    @Override
    protected void drawCapacity(GuiGraphics g) {
        // Buffer capacity is not shown on the energy port.
    }

    /**
     * Render the live energy read-out: a "stored" heading with stored / capacity beneath it, then an input or output
     * heading with the rate beneath it. The values are drawn at 0.75 scale.
     */
    private void drawEnergyCaptions(GuiGraphics g) {
        // Built again on every draw, so the numbers follow the menu's synced amount, capacity and
        // rate each frame.
        Component stored = Component.translatable(
                "gui.goldentweaks.port.energy.stored_value",
                GTEnergyFormat.formatWithUnit(menu.syncedAmount(), "FE"),
                GTEnergyFormat.formatWithUnit(menu.syncedCapacity(), "FE"));
        Component rate = Component.translatable(
                "gui.goldentweaks.port.energy.rate_value",
                GTEnergyFormat.formatWithUnit(menu.syncedRate(), "FE/t"));

        int textX = leftPos + ENERGY_TEXT_X;
        // Headings advance a full line plus 1px; scaled value lines advance 0.75 of a line plus 1px.
        int lineStep = font.lineHeight + 1;
        // With the vanilla 9-pixel font, headings advance 10px and value lines round(6.75) + 1 =
        // 8px.
        int valueStep = Math.round(font.lineHeight * 0.75f) + 1;
        int textY = topPos + ENERGY_TEXT_TOP;

        g.drawString(font, Component.translatable("gui.goldentweaks.port.energy.stored"), textX, textY, TEXT_COLOUR, false);
        textY += lineStep;
        // Push, translate, then scale, so the scaling happens about the text position and the
        // value is drawn at 0,0; scaling before the translate would also shrink the offset and
        // pull the text toward the screen origin.
        g.pose().pushPose();
        g.pose().translate(textX, textY, 0f);
        g.pose().scale(0.75f, 0.75f, 1f);
        g.drawString(font, stored, 0, 0, TEXT_COLOUR, false);
        // Popping restores the unscaled pose so the next heading draws at full size.
        g.pose().popPose();
        textY += valueStep;

        // Output for OUTPUT ports, Input otherwise (including a null port).
        boolean outputting = menu.port() != null && menu.port().mode() == PortMode.OUTPUT;
        Component modeNoun = Component.translatable(outputting
                ? "gui.goldentweaks.port.energy.output"
                : "gui.goldentweaks.port.energy.input");
        g.drawString(font, modeNoun, textX, textY, TEXT_COLOUR, false);
        textY += lineStep;
        g.pose().pushPose();
        g.pose().translate(textX, textY, 0f);
        g.pose().scale(0.75f, 0.75f, 1f);
        g.drawString(font, rate, 0, 0, TEXT_COLOUR, false);
        g.pose().popPose();
    }

    /** The active-port toggle, with the icon switching between passive and active. */
    private void drawActiveButton(GuiGraphics g, int mouseX, int mouseY) {
        // isPressed takes absolute screen coordinates, so the button's relative position is offset
        // by leftPos and topPos here.
        boolean pressed = isPressed(leftPos + activeButton.x(), topPos + activeButton.y(),
                activeButton.width(), activeButton.height(), mouseX, mouseY);
        // The icon u comes from the menu's active flag: 65 when active, 44 when passive.
        int iconU = menu.isActivePort() ? ACTIVE_ICON_U_ACTIVE : ACTIVE_ICON_U_PASSIVE;
        activeButton.draw(g, TEXTURE, pressed, iconU, ACTIVE_ICON_V, leftPos, topPos);
    }
}
