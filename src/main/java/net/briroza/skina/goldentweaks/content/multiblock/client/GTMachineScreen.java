/*
 * Draws the client window of a multiblock machine over GTMachineMenu, which supplies every value
 * shown (name, status, energy, toggles, limits) and receives button presses through the vanilla
 * inventory-button channel. Name and limit edits travel as their own packets and are committed on
 * Enter, on a click elsewhere and on close. Toggle and side buttons fire when the mouse is
 * released over the button it was pressed on, and dismantle needs two such releases. Two fold-out
 * panes right of the panel grow or shrink one step per client tick and are stacked, so a growing
 * upper pane pushes the lower one down. While the machine processes, an eased, wheel-scrolled list
 * shows each product with its amount per craft and its rate per second.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import java.util.List;
import java.util.Locale;

import mekanism.api.MekanismAPI;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTAspectNames;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineMenu;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionProducts;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactorStatus;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTRecipeLocks;
import net.briroza.skina.goldentweaks.network.packet.C2SMachineNamePacket;
import net.briroza.skina.goldentweaks.network.packet.C2SMachineOverclockPacket;
import net.briroza.skina.goldentweaks.network.packet.C2SMachineParallelPacket;
import net.briroza.skina.goldentweaks.util.GTDurationFormat;
import net.briroza.skina.goldentweaks.util.GTNumberInput;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Screen of a multiblock machine: an editable name, a status line, the product list while processing,
 * the energy trough, toggle and side buttons, and fold-out side panes for the overclock and parallel limits.
 */
public class GTMachineScreen extends AbstractContainerScreen<GTMachineMenu> {

    /**
     * These become imageWidth and imageHeight in the constructor, from which the base class
     * centres the panel and derives leftPos and topPos. PANEL_WIDTH is also the x offset where the
     * side panes begin.
     */
    private static final int PANEL_WIDTH = 210;
    private static final int PANEL_HEIGHT = 178;

    // title and status lines
    private static final int TITLE_X = 15;
    private static final int TITLE_Y = 16;
    private static final int TITLE_WIDTH = 179;
    private static final int STATUS_Y = 27;
    private static final int STATUS_HEIGHT = 9;

    // the product list region, scrolled by the mouse wheel
    private static final int LIST_X = 15;
    /**
     * LIST_HEIGHT / ROW_HEIGHT = 32 / 16 = 2 whole rows are visible at once. scroll() and
     * renderListScrollbar both derive that count from these two constants.
     */
    private static final int LIST_Y = 38;
    private static final int LIST_WIDTH = 178;
    private static final int LIST_HEIGHT = 32;
    private static final int ROW_HEIGHT = 16;
    private static final int SLOT_SIZE = 16;
    private static final int LIST_RAIL_WIDTH = 2;
    private static final int LIST_RAIL_MIN_MARKER = 8;

    protected ResourceLocation texture() {
        return ResourceLocation.fromNamespaceAndPath("goldentweaks", "textures/gui/gt_multiblock_machine.png");
    }

    /**
     * Sits on the list's right side: x 190 to 192 inside the 15 to 193 list span, y 38 with height
     * 32, and a minimum marker of 8 like LIST_RAIL_MIN_MARKER.
     */
    private static final GTScrollRail LIST_RAIL = GTScrollRail.plain(190, 38, 2, 32, -13158601, -3750202, 8);
    /**
     * Product text is drawn under this scale, so the marquee width of 225 in renderProductRow
     * covers about 157.5 screen pixels.
     */
    private static final float ROW_TEXT_SCALE = 0.7F;
    private static final int NAME_COLOUR = 0xFFAA00; // MC gold (§6) — like an item name
    private static final int RATE_COLOUR = 0xAAAAAA; // MC gray (§7) — like lore

    private static final int ENERGY_X = 141;
    private static final int ENERGY_Y = 80;
    private static final int ENERGY_WIDTH = 61;
    private static final int ENERGY_HEIGHT = 11;
    private static final int ENERGY_SPRITE_U = 80;
    private static final int ENERGY_SPRITE_V = 178;

    private static final int ADDON_X = 8;
    private static final int ADDON_Y = 79;
    private static final int ADDON_WIDTH = 18;
    private static final int ADDON_HEIGHT = 13;
    private static final int ADDON_STEP = 18;
    private static final int ADDON_COUNT = 4;
    private static final int ADDON_SPRITE_U = 44;
    private static final int ADDON_SPRITE_PRESSED_U = 62;
    private static final int ADDON_SPRITE_V = 178;
    private static final int ADDON_ICON_V_LOCK = 191;
    private static final int ADDON_ICON_V_DESTROY = 204;
    private static final int ADDON_ICON_V_BATCH = 217;
    private static final int ADDON_ICON_V_ISOLATE = 230;
    private static final int ADDON_ICON_U_ISOLATE_OFF = 44;
    private static final int ADDON_ICON_U_ISOLATE_ON = 62;

    private static final int SIDE_X = 177;
    private static final int SIDE_WIDTH = 22;
    private static final int SIDE_HEIGHT = 11;
    private static final int SIDE_REFRESH_Y = 95;
    private static final int SIDE_RUNNING_Y = 109;
    private static final int SIDE_DISMANTLE_Y = 123;
    private static final int SIDE_SPRITE_U = 0;
    private static final int SIDE_SPRITE_PRESSED_U = 22;
    private static final int SIDE_SPRITE_V = 178;
    private static final int SIDE_ICON_V_REFRESH = 189;
    private static final int SIDE_ICON_V_RUNNING = 200;
    private static final int SIDE_ICON_V_DISMANTLE = 211;

    // widget indices into BUTTONS
    private static final int WIDGET_LOCK = 0;
    private static final int WIDGET_DESTROY = 1;
    private static final int WIDGET_BATCH = 2;
    private static final int WIDGET_ISOLATE = 3;
    private static final int WIDGET_REFRESH = 4;
    private static final int WIDGET_RUNNING = 5;
    private static final int WIDGET_DISMANTLE = 6;
    /**
     * Equals the length of BUTTONS and of the held and tooltipped arrays, which are sized with a
     * literal 7. The first ADDON_COUNT entries, lock to isolate, form the addon row that
     * renderAddonButtons walks.
     */
    private static final int WIDGET_COUNT = 7;

    // button frames on the machine texture
    private static final GTButton.Sprite ADDON_PLATE = new GTButton.Sprite(44, 178, 18, 13, 62);
    private static final GTButton.Sprite SIDE_PLATE = new GTButton.Sprite(0, 178, 22, 11, 22);

    /**
     * Static, so every open screen shares these buttons. Positions are panel-relative, and every
     * hit test and draw is given leftPos and topPos. Array order is the widget index used by held,
     * widgetAt and onButton, so reordering entries changes which menu button each one fires.
     */
    private static final GTButton[] BUTTONS = {
            new GTButton(ADDON_PLATE, ADDON_PLATE, 8, 79),  // lock
            new GTButton(ADDON_PLATE, ADDON_PLATE, 26, 79), // void
            new GTButton(ADDON_PLATE, ADDON_PLATE, 44, 79), // batch
            new GTButton(ADDON_PLATE, ADDON_PLATE, 62, 79), // isolate
            new GTButton(SIDE_PLATE, SIDE_PLATE, SIDE_X, SIDE_REFRESH_Y), // refresh
            new GTButton(SIDE_PLATE, SIDE_PLATE, SIDE_X, SIDE_RUNNING_Y), // running
            new GTButton(SIDE_PLATE, SIDE_PLATE, SIDE_X, SIDE_DISMANTLE_Y)  // dismantle (two presses)
    };

    /** {@link #BUTTONS} with a tooltip each, used for hover rendering. */
    private final GTButton[] tooltipped = new GTButton[7];

    /** The machine's editable name. */
    private EditBox nameField;

    /** Per-widget "the left button went down on it" state — index-matched to {@link #BUTTONS}. */
    private final boolean[] held = new boolean[7];

    /** First press arms (the view changes, nothing is sent), second disarms and sends. */
    private boolean dismantleArmed;

    /**
     * The collapsed pane sprite sits at v 0 and the expanded one at v SIDEBAR_EXPANDED_V, both at
     * u 0. renderPane crops the expanded sprite to the pane's current width and height.
     */
    private static final ResourceLocation SIDEBAR_TEXTURE = ResourceLocation.fromNamespaceAndPath("goldentweaks", "textures/gui/cc_1.png");

    // side panes sit right of the panel, starting at its top
    private static final int SIDEBAR_X = 210;
    /**
     * SIDEBAR_X must equal PANEL_WIDTH: paneIconAt hit-tests against SIDEBAR_X, while renderPane
     * draws at leftPos + PANEL_WIDTH.
     */
    private static final int SIDEBAR_Y = 0;
    private static final int SIDEBAR_MIN_WIDTH = 22;
    private static final int SIDEBAR_MIN_HEIGHT = 26;
    private static final int SIDEBAR_MAX_WIDTH = 62;
    private static final int SIDEBAR_MAX_HEIGHT = 41;

    private static final int SIDEBAR_EXPANDED_V = 26;

    /** Animation step towards the expanded/collapsed size, in pixels per tick. */
    private static final int SIDEBAR_EXPAND_SPEED = 8;

    /** Icon offset within the collapsed pane. */
    private static final int SIDEBAR_SLOT_COLLAPSED_X = 1;
    private static final int SIDEBAR_SLOT_COLLAPSED_Y = 5;
    /** Icon offset within the expanded pane. */
    private static final int SIDEBAR_SLOT_EXPANDED_X = 4;
    private static final int SIDEBAR_SLOT_EXPANDED_Y = 6;
    private static final int SIDEBAR_SLOT_SIZE = 16;

    /** Text column and first-line y (texture px) once the pane is large enough to show the summary. */
    private static final int SIDEBAR_TEXT_X = 22;
    private static final int SIDEBAR_TEXT_Y = 7;
    private static final int SIDEBAR_TEXT_LINE_HEIGHT = 10;
    private static final float SIDEBAR_TEXT_SCALE = 0.65F;
    private static final int SIDEBAR_TEXT_COLOUR = 0x404040;

    private static final String SIDEBAR_OVERCLOCK_RATIO = "4/2";

    /** Vertical step between stacked panes, in texture px. */
    private static final int SIDEBAR_STACK_STEP = 28;

    /** Lower panes are drawn this far above their stack step. */
    private static final int PARALLEL_PANE_OFFSET_Y = -2;

    /** Placement and colours of a pane's editable limit field. */
    private static final int SIDEBAR_FIELD_X = 5;
    private static final int SIDEBAR_FIELD_Y = 25;
    private static final int SIDEBAR_FIELD_WIDTH = 50;
    private static final int SIDEBAR_FIELD_HEIGHT = 9;
    private static final int SIDEBAR_FIELD_TEXT_COLOUR = 0xFFFFFF;
    private static final int SIDEBAR_FIELD_INACTIVE_COLOUR = 0x8A8A8A;
    private static final int SIDEBAR_FIELD_LIMIT = 15;

    /** One side pane: its fold state, and the field that edits its limit. */
    private static final class Pane {
        /**
         * Target state, flipped by a left click on the pane's icon. width and height then chase it
         * one step per tick.
         */
        boolean open;
        /**
         * Written only by step(). True only while open and once both dimensions have reached their
         * maxima.
         */
        boolean fullyOpen;
        int width = SIDEBAR_MIN_WIDTH;
        int height = SIDEBAR_MIN_HEIGHT;
        @Nullable EditBox field;
        @Nullable GTEchoField echo;

        /** Take the animation step for this pane's open state, clamped to the fold's bounds. */
        void step() {
            // Opening from 22x26 goes 30x34, 38x41, 46x41, 54x41, 62x41, so height is full after
            // two ticks and width after five. Closing from 62x41 goes 54x33, 46x26, 38x26, 30x26,
            // 22x26.
            if (open) {
                width = Math.min(SIDEBAR_MAX_WIDTH, width + SIDEBAR_EXPAND_SPEED);
                height = Math.min(SIDEBAR_MAX_HEIGHT, height + SIDEBAR_EXPAND_SPEED);
            } else {
                width = Math.max(SIDEBAR_MIN_WIDTH, width - SIDEBAR_EXPAND_SPEED);
                height = Math.max(SIDEBAR_MIN_HEIGHT, height - SIDEBAR_EXPAND_SPEED);
            }
            // Recomputed on every step, so it drops to false on the first tick after open is
            // cleared, even though the pane is still large.
            fullyOpen = open && width == SIDEBAR_MAX_WIDTH && height == SIDEBAR_MAX_HEIGHT;
        }

        /** Whether the fold has returned to the collapsed sprite. */
        boolean collapsed() {
            // This differs from !open. A pane that is closing still draws the cropped expanded
            // sprite until both sizes are back at their minimum.
            return width == SIDEBAR_MIN_WIDTH && height == SIDEBAR_MIN_HEIGHT;
        }
    }

    /**
     * Pane identity, not list position, decides overclock versus parallel behaviour in
     * renderPaneIcon, renderPaneReadout, commitPane and the tooltips.
     */
    private final Pane overclockPane = new Pane();
    private final Pane parallelPane = new Pane();
    /** The side panes, top to bottom: overclock above, parallel below. */
    private final List<Pane> panes = List.of(overclockPane, parallelPane);

    // wheel-driven product list scroll, in rows: target and eased current position
    private double scrollTarget;
    /**
     * scrollTarget moves by whole wheel notches and is clamped only inside scroll(). scrollCurrent
     * trails it and is the value rows are actually offset by.
     */
    private double scrollCurrent;

    /**
     * imageWidth and imageHeight are set before the first init(), so the base class centres a
     * 210x178 panel. The tooltip suppliers are built once per screen and read state only when
     * hovered.
     */
    public GTMachineScreen(GTMachineMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = PANEL_WIDTH;
        this.imageHeight = PANEL_HEIGHT;
        this.buildSwitches();
    }

    /** Attaches a tooltip to each button; the suppliers read the menu state when hovered. */
    private void buildSwitches() {
        // Each supplier runs at hover time, so it reports the current menu flags; the dismantle
        // tooltip follows dismantleArmed.
        this.tooltipped[WIDGET_LOCK] = BUTTONS[WIDGET_LOCK].withTooltip(() -> List.of(this.lockTooltip()));
        this.tooltipped[WIDGET_DESTROY] = BUTTONS[WIDGET_DESTROY].withTooltip(() -> List.of(Component.translatable(this.menu.isVoidOutput()
                ? "gui.goldentweaks.chemical_reactor.void.on" : "gui.goldentweaks.chemical_reactor.void.off")));
        this.tooltipped[WIDGET_BATCH] = BUTTONS[WIDGET_BATCH].withTooltip(() -> List.of(Component.translatable(this.menu.isBatchMode()
                ? "gui.goldentweaks.chemical_reactor.batch.on" : "gui.goldentweaks.chemical_reactor.batch.off")));
        this.tooltipped[WIDGET_ISOLATE] = BUTTONS[WIDGET_ISOLATE].withTooltip(() -> List.of(Component.translatable(this.menu.isIsolateInput()
                ? "gui.goldentweaks.chemical_reactor.isolate.on" : "gui.goldentweaks.chemical_reactor.isolate.off")));
        this.tooltipped[WIDGET_REFRESH] = BUTTONS[WIDGET_REFRESH].withTooltip(() -> List.of(Component.translatable("gui.goldentweaks.chemical_reactor.refresh")));
        this.tooltipped[WIDGET_RUNNING] = BUTTONS[WIDGET_RUNNING].withTooltip(() -> List.of(Component.translatable(this.menu.isRunning()
                ? "gui.goldentweaks.chemical_reactor.running.on" : "gui.goldentweaks.chemical_reactor.running.off")));
        this.tooltipped[WIDGET_DISMANTLE] = BUTTONS[WIDGET_DISMANTLE].withTooltip(() -> List.of(Component.translatable(this.dismantleArmed
                ? "gui.goldentweaks.chemical_reactor.dismantle.confirm" : "gui.goldentweaks.chemical_reactor.dismantle")));
    }

    @Override
    protected void init() {
        super.init();
        // Placed in screen pixels at the title position. It is one font line tall because it has
        // no border.
        this.nameField = new EditBox(this.font, this.leftPos + TITLE_X, this.topPos + TITLE_Y, TITLE_WIDTH, this.font.lineHeight,
                Component.translatable("gui.goldentweaks.chemical_reactor.name"));
        this.nameField.setMaxLength(50);
        this.nameField.setBordered(false);
        this.nameField.setTextColor(0xFFFFFF);
        this.nameField.setTextColorUneditable(0x8A8A8A);
        // Starts from the menu's current name. commitName compares against the same string, so
        // opening and closing without typing sends nothing.
        this.nameField.setValue(this.menu.getDisplayName().getString());
        this.addRenderableWidget(this.nameField);
        // each limit's field, hidden until its pane opens far enough to show it
        this.overclockPane.field = makePaneField("gui.goldentweaks.chemical_reactor.sidebar.max", this.menu.getOverclockLimit());
        // Both syncOverclockEcho and commitPane go through the echo, and both skip a pane whose
        // echo is still null.
        this.overclockPane.echo = new GTEchoField(this.overclockPane.field, GTEchoField.Kind.NUMBER_CAPPED);
        this.parallelPane.field = makePaneField("gui.goldentweaks.chemical_reactor.sidebar.parallel.max", this.menu.getParallelLimit());
        this.parallelPane.echo = new GTEchoField(this.parallelPane.field, GTEchoField.Kind.NUMBER_CAPPED);
    }

    /** Re-echoes both limits from the menu. */
    private void syncOverclockEcho() {
        // Runs every frame from render, before the widgets draw, so the fields show the menu's
        // limits.
        echoPane(this.overclockPane, this.menu.getOverclockLimit(), this.menu.getOverclockCeiling());
        echoPane(this.parallelPane, this.menu.getParallelLimit(), this.menu.getMachineParallelCeiling());
    }

    private void echoPane(final Pane pane, final int limit, final int ceiling) {
        if (pane.echo == null) return;
        pane.echo.echoNumber(limit, ceiling);
    }

    /** An unbordered grouped-number field, hidden until its pane shows it. */
    private EditBox makePaneField(final String translationKey, final int initial) {
        // Created at 0,0; renderPane moves it beside its pane on every frame that shows it.
        final EditBox field = new EditBox(this.font, 0, 0, SIDEBAR_FIELD_WIDTH, SIDEBAR_FIELD_HEIGHT,
                Component.translatable(translationKey));
        field.setMaxLength(SIDEBAR_FIELD_LIMIT);
        field.setBordered(false);
        field.setTextColor(SIDEBAR_FIELD_TEXT_COLOUR);
        field.setTextColorUneditable(SIDEBAR_FIELD_INACTIVE_COLOUR);
        // The text starts from the menu's limit at the moment init runs, grouped by GTNumberInput.
        field.setValue(GTNumberInput.group(initial));
        field.setResponder(text -> {});
        // Hidden at first; renderPane sets visibility from the pane's size on every frame.
        field.setVisible(false);
        this.addRenderableWidget(field);
        return field;
    }

    /** Commits the typed name — only when it changed, so casual focus changes send nothing. */
    private void commitName() {
        // Can run before init has created the field, and then nothing is sent.
        if (this.nameField == null) return;
        final String value = this.nameField.getValue();
        // render keeps an unfocused field equal to the menu's name, so a rename that arrives from
        // the server is not sent back.
        if (!value.equals(this.menu.getDisplayName().getString())) {
            PacketDistributor.sendToServer(new C2SMachineNamePacket(this.menu.getMachinePos(), value));
        }
    }

    /** Commits both limits whatever their fields hold. */
    private void commitOverclock() {
        // The overclock pane passes -1 as its auto value and the parallel pane passes 0. Unlike
        // commitName, this always sends one packet per pane, even when nothing was edited.
        commitPane(this.overclockPane, -1, this.menu.getOverclockCeiling());
        commitPane(this.parallelPane, 0, this.menu.getMachineParallelCeiling());
    }

    /** Normalises one pane's field and sends its value to the server. */
    private void commitPane(final Pane pane, final int autoValue, final int ceiling) {
        if (pane.echo == null) return;
        int value = pane.echo.value(autoValue, ceiling);
        // If the first read with the real ceiling is negative, the echo is read again with a
        // ceiling of 0. Whatever that yields is what the field shows and what is sent.
        if (value < 0) value = pane.echo.value(autoValue, 0);
        // write the normalised text back into the field
        final String normalised = pane.echo.displayText(value);
        if (pane.field != null && !normalised.equals(pane.field.getValue())) {
            pane.field.setValue(normalised);
        }
        // The echo records the value before the packet goes out.
        pane.echo.sentValue(value);
        // The packet type is chosen by pane identity, so any pane other than the overclock one
        // sends a parallel packet.
        PacketDistributor.sendToServer(pane == this.overclockPane
                ? new C2SMachineOverclockPacket(this.menu.getMachinePos(), value)
                : new C2SMachineParallelPacket(this.menu.getMachinePos(), value));
    }

    @Override
    public void onClose() {
        // Closing is the last commit point: a name or limit edit never confirmed by Enter or by a
        // click elsewhere is sent here.
        commitName();
        commitOverclock();
        super.onClose();
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The whole panel is copied from the texture's top-left corner first. The trough, buttons
        // and panes are then drawn over it in this order.
        graphics.blit(texture(), this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
        this.renderEnergyTrough(graphics);
        this.renderAddonButtons(graphics, mouseX, mouseY);
        this.renderSideButtons(graphics, mouseX, mouseY);
        // The panes are drawn here, in the background pass, so the limit EditBoxes, which render
        // later as widgets, appear on top of their pane.
        this.renderSidebar(graphics);
    }

    /** Advance every pane's animation toward its open/closed target. */
    private void updateSidebarSize() {
        for (final Pane pane : this.panes) pane.step();
    }

    @Override
    public void containerTick() {
        super.containerTick();
        // containerTick runs once per client tick, so SIDEBAR_EXPAND_SPEED is in pixels per tick
        // whatever the frame rate.
        this.updateSidebarSize();
    }

    private void renderSidebar(GuiGraphics graphics) {
        for (int i = 0; i < this.panes.size(); i++) this.renderPane(graphics, this.panes.get(i), i);
    }

    /** A pane's top edge in texture px, measured from the panel origin; panes above push it down as they grow. */
    private int paneTop(final int index) {
        // For index 1 with the top pane collapsed: 0 + 28 - 2 + (26 - 26) = 26, directly under the
        // 26-pixel top pane. With the top pane fully open at height 41: 26 + 15 = 41, again flush
        // with its bottom.
        int top = SIDEBAR_Y + index * SIDEBAR_STACK_STEP;
        if (index > 0) {
            top += PARALLEL_PANE_OFFSET_Y;
            for (int above = 0; above < index; above++) top += this.panes.get(above).height - SIDEBAR_MIN_HEIGHT;
        }
        return top;
    }

    private void renderPane(GuiGraphics graphics, Pane pane, int index) {
        final int x = this.leftPos + PANEL_WIDTH;
        final int y = this.topPos + this.paneTop(index);
        // the field shows only once the pane has opened far enough to hold it
        final boolean showsBand = pane.width >= 55 && pane.height >= 34;
        if (pane.field != null) {
            // Visibility follows the current size, not open, so closing hides the field after the
            // first step, at 54x33.
            pane.field.setVisible(showsBand);
            if (showsBand) {
                pane.field.setX(x + SIDEBAR_FIELD_X);
                pane.field.setY(y + SIDEBAR_FIELD_Y);
            }
        }
        if (pane.collapsed()) {
            graphics.blit(SIDEBAR_TEXTURE, x, y, 0, 0, SIDEBAR_MIN_WIDTH, SIDEBAR_MIN_HEIGHT);
            this.renderPaneIcon(graphics, pane, x + SIDEBAR_SLOT_COLLAPSED_X, y + SIDEBAR_SLOT_COLLAPSED_Y);
            return;
        }
        // While the pane is partly open, the expanded sprite is cropped to the current width and
        // height, so its right and bottom edges are cut off during the animation.
        graphics.blit(SIDEBAR_TEXTURE, x, y,
                0, SIDEBAR_EXPANDED_V,
                pane.width, pane.height);
        // 20 and 22 are the expanded icon slot's right and bottom edges (4 + 16 and 6 + 16).
        // paneIconAt uses the same test, so the icon is drawn and becomes clickable on the same
        // tick.
        if (pane.width >= 20 && pane.height >= SIDEBAR_SLOT_SIZE + 6) {
            this.renderPaneIcon(graphics, pane, x + SIDEBAR_SLOT_EXPANDED_X, y + SIDEBAR_SLOT_EXPANDED_Y);
            this.renderPaneReadout(graphics, pane, x, y);
        }
    }

    private void renderPaneIcon(GuiGraphics graphics, final Pane pane, int x, int y) {
        // A new ItemStack is built on every frame.
        graphics.renderItem(pane == this.overclockPane ? overclockIcon() : parallelIcon(), x, y);
    }

    private void renderPaneReadout(GuiGraphics graphics, final Pane pane, final int originX, final int originY) {
        final int textX = originX + SIDEBAR_TEXT_X;
        final int textY = originY + SIDEBAR_TEXT_Y;
        final boolean overclock = pane == this.overclockPane;
        // The overclock title gets the fixed ratio label as its argument; the parallel title gets
        // an empty component.
        final Component title = Component.translatable(
                overclock ? "gui.goldentweaks.chemical_reactor.sidebar.ratio" : "gui.goldentweaks.chemical_reactor.sidebar.parallel.title",
                overclock ? this.ratioLabel() : Component.empty());
        final Component bound = overclock
                ? Component.translatable("gui.goldentweaks.chemical_reactor.sidebar.max", String.valueOf(this.menu.getReachableOverclock()))
                : this.parallelCeilingLabel();
        // The pose is pushed, moved to the text column and scaled by 0.65, so a line step of 10
        // becomes 6.5 screen pixels. popPose restores the pose for later drawing.
        graphics.pose().pushPose();
        graphics.pose().translate(textX, textY, 0);
        graphics.pose().scale(SIDEBAR_TEXT_SCALE, SIDEBAR_TEXT_SCALE, 1F);
        graphics.drawString(this.font, title, 0, 0, SIDEBAR_TEXT_COLOUR, false);
        graphics.drawString(this.font, bound, 0, SIDEBAR_TEXT_LINE_HEIGHT, SIDEBAR_TEXT_COLOUR, false);
        graphics.pose().popPose();
    }

    private Component ratioLabel() {
        return Component.literal(SIDEBAR_OVERCLOCK_RATIO);
    }

    /**
     * Protected, like parallelIcon and texture, so a subclass can replace the parallel label, the
     * icon or the panel texture.
     */
    protected Component parallelCeilingLabel() {
        return Component.translatable("gui.goldentweaks.chemical_reactor.sidebar.parallel.max");
    }

    private static ItemStack overclockIcon() {
        return new ItemStack(GTMultiblockBlocks.CONTROL_CIRCUIT_OVERCLOCK_4_2.get());
    }

    protected ItemStack parallelIcon() {
        return new ItemStack(GTMultiblockBlocks.CONTROL_CIRCUIT_PARALLEL_1.get());
    }

    /** The pane whose icon slot sits under the cursor, if any — hover/click targeting only. */
    private @Nullable Pane paneIconAt(final double mouseX, final double mouseY) {
        // Converted to panel-relative pixels so the mouse can be compared with the texture-space
        // offsets of the panes.
        final double x = mouseX - this.leftPos;
        final double y = mouseY - this.topPos;
        for (int i = 0; i < this.panes.size(); i++) {
            final Pane pane = this.panes.get(i);
            final boolean collapsed = pane.collapsed();
            final int slotX = collapsed ? SIDEBAR_SLOT_COLLAPSED_X : SIDEBAR_SLOT_EXPANDED_X;
            final int slotY = collapsed ? SIDEBAR_SLOT_COLLAPSED_Y : SIDEBAR_SLOT_EXPANDED_Y;
            // the expanded slot only counts once the sprite has grown over it
            if (!collapsed && (pane.width < slotX + SIDEBAR_SLOT_SIZE || pane.height < slotY + SIDEBAR_SLOT_SIZE)) continue;
            // paneTop is used here as in rendering, so the lower pane's icon target follows it
            // down as the upper pane grows.
            if (inside(x, y, SIDEBAR_X + slotX, this.paneTop(i) + slotY, SIDEBAR_SLOT_SIZE, SIDEBAR_SLOT_SIZE)) return pane;
        }
        return null;
    }

    /** The pane whose field the cursor is over, if that field is showing — hover targeting only. */
    private @Nullable Pane paneFieldAt(final double mouseX, final double mouseY) {
        for (final Pane pane : this.panes) {
            // Only a field that is currently shown counts, so a hidden field left at its last
            // position cannot catch hovers.
            if (pane.field != null && pane.field.isVisible() && pane.field.isMouseOver(mouseX, mouseY)) return pane;
        }
        return null;
    }

    /** Right edge of the widest pane, in screen px. */
    public int sidebarRight() {
        // With both panes collapsed this is leftPos + 210 + 22; with either pane fully open it is
        // leftPos + 272.
        int width = SIDEBAR_MIN_WIDTH;
        for (final Pane pane : this.panes) width = Math.max(width, pane.width);
        return this.leftPos + PANEL_WIDTH + width;
    }

    /** Bottom edge of the panel or the pane stack, whichever is lower, in screen px. */
    public int sidebarBottom() {
        // With both panes at their maximum the stack ends at 41 + 41 = 82. That is still above the
        // panel's 178, so with these constants the panel height is what gets returned.
        int bottom = this.imageHeight;
        for (int i = 0; i < this.panes.size(); i++) bottom = Math.max(bottom, this.paneTop(i) + this.panes.get(i).height);
        return this.topPos + bottom;
    }

    /** Origin of the menu panel in screen px. */
    public int panelLeft() {
        return this.leftPos;
    }

    public int panelTop() {
        return this.topPos;
    }

    private void renderEnergyTrough(GuiGraphics graphics) {
        // Drawn from the menu's stored energy and capacity. The tooltip hover area uses
        // ENERGY_WIDTH and ENERGY_HEIGHT from the same origin.
        GTEnergyTrough.draw(graphics, this.texture(), this.leftPos + ENERGY_X, this.topPos + ENERGY_Y,
                ENERGY_SPRITE_U, ENERGY_SPRITE_V,
                this.menu.getEnergyStored(), this.menu.getEnergyCapacity());
    }

    private void renderAddonButtons(GuiGraphics graphics, int mouseX, int mouseY) {
        for (int i = 0; i < ADDON_COUNT; i++) {
            GTButton button = BUTTONS[i];
            // A button looks pressed only while held and still under the cursor. This matches
            // mouseReleased, which fires only on a release over the same button.
            boolean pressed = this.held[i] && button.hits(mouseX, mouseY, this.leftPos, this.topPos);
            if (i == WIDGET_ISOLATE) {
                // The isolate button has its own icon row; u 62 when input is isolated and 44 when
                // it is not, the same values as the ADDON_ICON_U constants.
                int iconU = this.menu.isIsolateInput() ? 62 : 44;
                button.draw(graphics, texture(), pressed, iconU, ADDON_ICON_V_ISOLATE, this.leftPos, this.topPos);
            } else {
                boolean on = switch (i) {
                    case 0 -> this.menu.isLockRecipe();
                    case 1 -> this.menu.isVoidOutput();
                    // The batch icon shows its "on" column when batch mode is off.
                    default -> !this.menu.isBatchMode();
                };
                int iconV = switch (i) {
                    case 0 -> ADDON_ICON_V_LOCK;
                    case 1 -> ADDON_ICON_V_DESTROY;
                    default -> ADDON_ICON_V_BATCH;
                };
                int iconU = on ? 62 : 44;
                button.draw(graphics, texture(), pressed, iconU, iconV, this.leftPos, this.topPos);
            }
        }
    }

    private void renderSideButtons(GuiGraphics graphics, int mouseX, int mouseY) {
        // Refresh shows column 1 only while held. Running shows column 0 while running and column
        // 1 when stopped. Dismantle shows column 1 once armed.
        renderSideButton(graphics, WIDGET_REFRESH, this.held[WIDGET_REFRESH] ? 1 : 0, SIDE_ICON_V_REFRESH, mouseX, mouseY);
        renderSideButton(graphics, WIDGET_RUNNING, this.menu.isRunning() ? 0 : 1, SIDE_ICON_V_RUNNING, mouseX, mouseY);
        renderSideButton(graphics, WIDGET_DISMANTLE, this.dismantleArmed ? 1 : 0, SIDE_ICON_V_DISMANTLE, mouseX, mouseY);
    }

    private void renderSideButton(GuiGraphics graphics, int widget, int iconColumn, int iconV, int mouseX, int mouseY) {
        GTButton button = BUTTONS[widget];
        // drawn pressed only while held and the cursor is still over it
        boolean pressed = this.held[widget] && button.hits(mouseX, mouseY, this.leftPos, this.topPos);
        // Column times 22 gives u 0 or 22, one side-button width apart.
        button.draw(graphics, texture(), pressed, iconColumn * 22, iconV, this.leftPos, this.topPos);
    }

    @Override
    protected void renderLabels(@NotNull GuiGraphics graphics, int mouseX, int mouseY) {
        // Takes the place of the vanilla title and inventory labels. The base class calls this
        // with the pose moved to the panel origin, so coordinates drawn here are panel-relative.
        this.renderStatusLine(graphics);
    }

    /** Draws a line of text as a marquee within the given width. */
    private void drawMarquee(final GuiGraphics graphics, final Component text, final int x, final int y,
                             final int width, final int colour) {
        GTMarquee.draw(graphics, this.font, text, x, y, width, colour, false);
    }

    /** The processing line: progress and recipe length, plus the active channel when there is one. */
    private Component processingLine() {
        final Component progress = GTDurationFormat.format(this.menu.getRecipeProgress());
        final Component length = GTDurationFormat.format(this.menu.getRecipeLength());
        // Null when there is no active channel, which selects the shorter translation without the
        // channel argument.
        final Integer channel = this.menu.getActiveChannel();
        return channel == null
                ? Component.translatable("gui.goldentweaks.chemical_reactor.status.processing", progress, length)
                : Component.translatable("gui.goldentweaks.chemical_reactor.status.processing_channel", progress, length, channel);
    }

    /** The coloured status line, followed by the product list while processing. */
    private void renderStatusLine(GuiGraphics graphics) {
        final GTReactorStatus status = this.menu.getStatus();
        // Both switches over status have no default, so adding a GTReactorStatus constant will not
        // compile until each switch handles it.
        final Component text = switch (status) {
            case IDLE -> Component.translatable("gui.goldentweaks.chemical_reactor.status.idle");
            case PROCESSING -> processingLine();
            case OFF -> Component.translatable("gui.goldentweaks.chemical_reactor.status.off");
            case NO_ENERGY -> Component.translatable("gui.goldentweaks.chemical_reactor.status.no_energy");
            case BROKEN_STRUCTURE -> Component.translatable("gui.goldentweaks.chemical_reactor.status.broken_structure");
            // OTHER and STARTING share this text but get different colours below.
            case OTHER, STARTING -> Component.translatable("gui.goldentweaks.chemical_reactor.status.other");
            case INSUFFICIENT_ENERGY_HATCH ->
                    Component.translatable("gui.goldentweaks.chemical_reactor.status.insufficient_energy_hatch",
                            GTEnergyFormat.formatExpandedWithUnit(this.menu.getRefusedCost(), "FE/t"));
        };
        final int colour = switch (status) {
            case PROCESSING -> 0x55FF55;                      // MC green (§a) — running
            case IDLE -> 0xFFFF55;                            // MC yellow (§e) — waiting on input
            case OFF, NO_ENERGY, BROKEN_STRUCTURE, INSUFFICIENT_ENERGY_HATCH, OTHER -> 0xFF5555; // MC red (§c) — a problem
            case STARTING -> 0xFFFFFF;                        // MC white (§f) — spinning up
        };
        // The clip is given in screen pixels, with leftPos and topPos added, while the marquee
        // draws at panel-relative x and y. The result is a 179x9 box for the status line.
        graphics.enableScissor(this.leftPos + TITLE_X, this.topPos + STATUS_Y,
                this.leftPos + TITLE_X + TITLE_WIDTH, this.topPos + STATUS_Y + STATUS_HEIGHT);
        this.drawMarquee(graphics, text, TITLE_X, STATUS_Y, TITLE_WIDTH, colour);
        graphics.disableScissor();

        // The list shows only while processing; mouseScrolled checks the same status before it
        // scrolls.
        if (status == GTReactorStatus.PROCESSING) this.renderProducts(graphics);
    }

    /** The product list — icon, name and rate per row, clipped to the list region. */
    private void renderProducts(GuiGraphics graphics) {
        final List<GTReactionProducts.Line> lines = this.products();
        // With no products, nothing is clipped and no rail is drawn.
        if (lines.isEmpty()) return;

        graphics.enableScissor(this.leftPos + LIST_X, this.topPos + LIST_Y,
                this.leftPos + LIST_X + LIST_WIDTH, this.topPos + LIST_Y + LIST_HEIGHT);
        // Converts fractional rows to pixels; a scroll of 1.5 rows lifts the rows by 24 pixels.
        final double lift = this.scroll() * ROW_HEIGHT;
        for (int i = 0; i < lines.size(); i++) {
            final int rowY = (int) Math.round(LIST_Y + i * (double) ROW_HEIGHT - lift);
            // With a lift of 24: row 0 lands at 14 and is skipped (14 + 16 <= 38), row 1 at 30 is
            // drawn with its top 8 pixels clipped, rows 2 and 3 at 46 and 62 are drawn, and row 4
            // at 78 is skipped (78 >= 70).
            if (rowY + ROW_HEIGHT <= LIST_Y || rowY >= LIST_Y + LIST_HEIGHT) continue;
            this.renderProductRow(graphics, lines.get(i), rowY);
        }
        graphics.disableScissor();
        // The rail is drawn after the list clip has been released.
        this.renderListScrollbar(graphics, lines.size());
    }

    private void renderProductRow(final GuiGraphics graphics, final GTReactionProducts.Line line, final int rowY) {
        final GTReactionStack stack = line.stack();
        this.renderProductIcon(graphics, stack, 15, rowY);

        final int textX = 33;
        // The text column runs from 33 to the list's right edge at 193, which is 160 pixels. A
        // marquee width of 225 under the 0.7 scale is about 157.5 pixels, so it fits inside.
        final int textWidth = 225;
        // This inner clip keeps a row's scrolling text between the text column and the list's
        // right edge, and within the row's own height.
        graphics.enableScissor(this.leftPos + textX, this.topPos + rowY,
                this.leftPos + LIST_X + LIST_WIDTH, this.topPos + rowY + ROW_HEIGHT);
        graphics.pose().pushPose();
        graphics.pose().translate(textX, rowY + 1, 0);
        graphics.pose().scale(ROW_TEXT_SCALE, ROW_TEXT_SCALE, 1F);
        this.drawMarquee(graphics, productName(stack, line.amountPerCraft()), 0, 0, textWidth, NAME_COLOUR);
        // The rate line sits 9 scaled units, about 6.3 pixels, below the name and uses the grey
        // rate colour.
        this.drawMarquee(graphics, rateText(line), 0, 9, textWidth, RATE_COLOUR);
        graphics.pose().popPose();
        graphics.disableScissor();
    }

    private void renderProductIcon(final GuiGraphics graphics, final GTReactionStack stack, final int x, final int y) {
        GTStackIcon.draw(graphics, this.font, stack, x, y, false);
    }

    /** The product's name followed by its amount per craft; fluids and chemicals are shown in mB. */
    private static Component productName(final GTReactionStack stack, long amount) {
        // Items and fluids use their stacks' hover names. AE stacks have no lookup and show their
        // id path.
        final Component name = switch (stack.kind()) {
            case ITEM -> stack.toItemStack().getHoverName();
            case FLUID -> stack.toFluidStack().getHoverName();
            case ESSENTIA -> essentiaName(stack);
            case CHEMICAL -> chemicalName(stack);
            case AE -> Component.literal(stack.id().getPath());
        };
        final String size = GTEnergyFormat.formatExpanded(amount);
        return switch (stack.kind()) {
            // Labels take the form "name × size" for items, "name size mB" for fluids and
            // chemicals, and "name size" for essentia and AE. An empty root holds the name and the
            // suffix as siblings, so the suffix does not change name.
            case ITEM -> Component.literal("").append(name).append(" × " + size);
            case FLUID, CHEMICAL -> Component.literal("").append(name).append(" " + size + " mB");
            default -> Component.literal("").append(name).append(" " + size);
        };
    }

    /** A chemical's localized name from Mekanism; falls back to the id path when Mekanism is missing
     *  or the id is unknown. */
    private static Component chemicalName(final GTReactionStack stack) {
        // NoClassDefFoundError covers running without Mekanism's classes, where the first use of
        // MekanismAPI fails. Any runtime exception from the lookup also falls through to the id
        // path.
        try {
            final var holder = MekanismAPI.CHEMICAL_REGISTRY.getHolder(stack.id()).orElse(null);
            if (holder != null) return holder.value().getTextComponent();
        } catch (NoClassDefFoundError | RuntimeException ignored) {
        }
        return Component.literal(stack.id().getPath());
    }

    /** The aspect name via {@link GTAspectNames}; falls back to the raw tag, or the id path without one. */
    private static Component essentiaName(final GTReactionStack stack) {
        final String tag = stack.essentiaTag();
        // Without an essentia tag there is nothing to look up, so the id path is shown.
        if (tag == null) return Component.literal(stack.id().getPath());
        try {
            final Component name = GTAspectNames.of(tag);
            // If GTAspectNames returns null or its classes cannot load, the raw tag is shown
            // instead.
            return name == null ? Component.literal(tag) : name;
        } catch (NoClassDefFoundError e) {
            return Component.literal(tag);
        }
    }

    /** The per-second rate; fluids and chemicals are shown in mB. */
    private static Component rateText(final GTReactionProducts.Line line) {
        final String rate = formatRate(line.perSecond());
        final String unit = switch (line.stack().kind()) {
            // Fluids and chemicals get " mB" before the per-second suffix, as in productName.
            case FLUID, CHEMICAL -> " mB / 秒";
            default -> " / 秒";
        };
        return Component.literal(rate + unit);
    }

    /** One integer digit shows two decimals, two show one, more show none. */
    private static String formatRate(final double perSecond) {
        // Rounded to two decimals first. 3.14159 becomes 3.14, magnitude 1, shown as "3.14".
        // 42.567 becomes 42.57, magnitude 2, shown as "42.6". 1234.5 has magnitude 4 and is shown
        // as 1235, grouped.
        final double v = Math.round(perSecond * 100.0) / 100.0;
        // Counts the digits of the whole part. Anything below 1, such as 0.5, is counted as one
        // digit through max(1.0, ...), so it shows as "0.50".
        final int magnitude = (int) Math.floor(Math.log10(Math.max(1.0, Math.abs(v)))) + 1;
        final int decimals = magnitude <= 1 ? 2 : magnitude == 2 ? 1 : 0;
        // the whole part is grouped, the fraction is kept as written
        if (decimals == 0) return GTEnergyFormat.formatExpanded(Math.round(v));
        // Locale.ROOT fixes the decimal point as '.', which the indexOf below depends on.
        final String fixed = String.format(Locale.ROOT, "%." + decimals + "f", v);
        final int dot = fixed.indexOf('.');
        if (dot < 0) return GTEnergyFormat.formatExpanded(Math.round(v));
        final long whole = Long.parseLong(fixed.substring(0, dot));
        // Only the whole part goes through the grouping formatter; the fraction, with its dot, is
        // appended as String.format wrote it.
        return GTEnergyFormat.formatExpanded(whole) + fixed.substring(dot);
    }

    /** The list's scroll rail, drawn only when there are more rows than fit. */
    private void renderListScrollbar(final GuiGraphics graphics, final int lineCount) {
        // LIST_HEIGHT / ROW_HEIGHT = 2, so two or fewer lines draw no rail.
        final int visible = Math.max(1, LIST_HEIGHT / ROW_HEIGHT);
        if (lineCount <= visible) return;
        // The rail uses the rounded target, not the eased position, so its marker jumps to the
        // destination while the rows glide there.
        LIST_RAIL.draw(graphics, lineCount, visible, (int) Math.round(this.scrollTarget), 0, 0);
    }

    private List<GTReactionProducts.Line> products() {
        final var machinePos = this.menu.getMachinePos();
        // Products are looked up by the machine's packed block position; a null position gives an
        // empty list.
        return machinePos == null ? List.of() : GTReactionProducts.get(machinePos.asLong());
    }

    /** The eased top-row position (fractional rows) while the wheel drives it. */
    private double scroll() {
        final int lineCount = this.products().size();
        final int visible = Math.max(1, LIST_HEIGHT / ROW_HEIGHT);
        final double max = Math.max(0, lineCount - visible);
        // The target is clamped here rather than in mouseScrolled, so a list that shrinks pulls
        // the target back. With 5 lines the target stays within 0 to 3.
        this.scrollTarget = Math.clamp(this.scrollTarget, 0.0, max);
        // Closes 35% of the remaining gap per call, which is once per rendered frame while the
        // list shows. Moving toward 1 from 0: 0.35, 0.5775, about 0.725.
        this.scrollCurrent += (this.scrollTarget - this.scrollCurrent) * 0.35;
        return this.scrollCurrent;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (this.menu.getStatus() == GTReactorStatus.PROCESSING
                && mouseX >= this.leftPos + LIST_X && mouseX < this.leftPos + LIST_X + LIST_WIDTH
                && mouseY >= this.topPos + LIST_Y && mouseY < this.topPos + LIST_Y + LIST_HEIGHT) {
            // A positive scrollY is a wheel-up; one notch moves the target by one row.
            this.scrollTarget -= scrollY; // wheel-up shows earlier lines
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void render(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // the field follows a name changed elsewhere, unless it is being edited
        if (this.nameField != null && !this.nameField.isFocused()) {
            final String name = this.menu.getDisplayName().getString();
            if (!name.equals(this.nameField.getValue())) this.nameField.setValue(name);
        }
        this.syncOverclockEcho();
        super.render(graphics, mouseX, mouseY, partialTick);
        // slot tooltip for the hovered item while nothing is carried
        if (this.menu.getCarried().isEmpty() && this.hoveredSlot != null && this.hoveredSlot.hasItem()) {
            final ItemStack stack = this.hoveredSlot.getItem();
            graphics.renderTooltip(this.font, this.getTooltipFromContainerItem(stack), stack.getTooltipImage(), stack, mouseX, mouseY);
        }
        this.renderButtonTooltip(graphics, mouseX, mouseY);
    }

    /** Tooltips for the buttons, the pane icons, the pane fields and the energy trough. */
    private void renderButtonTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        // Button tooltips are always attempted. After them at most one of pane icon, pane field or
        // energy trough is shown, in that priority.
        GTButton.renderTooltips(graphics, this.font, List.of(this.tooltipped), mouseX, mouseY, this.leftPos, this.topPos);
        final Pane iconHit = this.paneIconAt(mouseX, mouseY);
        if (iconHit != null) {
            graphics.renderTooltip(this.font, Component.translatable(iconHit == this.overclockPane
                    ? "gui.goldentweaks.chemical_reactor.sidebar.overclock"
                    : "gui.goldentweaks.chemical_reactor.sidebar.parallel"), mouseX, mouseY);
            return;
        }
        final Pane fieldHit = this.paneFieldAt(mouseX, mouseY);
        if (fieldHit != null) {
            graphics.renderTooltip(this.font, Component.translatable(fieldHit == this.overclockPane
                    ? "gui.goldentweaks.chemical_reactor.sidebar.overclock_limit"
                    : "gui.goldentweaks.chemical_reactor.sidebar.parallel_limit"), mouseX, mouseY);
            return;
        }
        // The mouse is converted to panel-relative pixels to match the trough's texture-space
        // rectangle.
        if (inside(mouseX - this.leftPos, mouseY - this.topPos, ENERGY_X, ENERGY_Y, ENERGY_WIDTH, ENERGY_HEIGHT)) {
            graphics.renderTooltip(this.font, this.energyTooltip().stream().map(Component::getVisualOrderText).toList(), mouseX, mouseY);
        }
    }

    private List<Component> energyTooltip() {
        return List.of(
                Component.translatable("gui.goldentweaks.chemical_reactor.energy",
                        GTEnergyFormat.formatWithUnit(this.menu.getEnergyStored(), "FE"),
                        GTEnergyFormat.formatWithUnit(this.menu.getEnergyCapacity(), "FE")),
                Component.translatable("gui.goldentweaks.chemical_reactor.energy_input",
                        GTEnergyFormat.formatWithUnit(this.menu.getInputEnergyRate(), "FE/t"))
        );
    }

    /** The lock state, followed by the locked recipe id when one is set. */
    private Component lockTooltip() {
        final Component mode = Component.translatable(this.menu.isLockRecipe()
                ? "gui.goldentweaks.chemical_reactor.lock.on" : "gui.goldentweaks.chemical_reactor.lock.off");
        final var machinePos = this.menu.getMachinePos();
        // The locked recipe is looked up by the packed machine position; a null position or no
        // lock leaves only the mode text.
        final var locked = machinePos == null ? null : GTRecipeLocks.get(machinePos.asLong());
        if (locked == null) return mode;
        return Component.empty().append(mode).append(Component.literal(": "))
                .append(Component.literal(locked.toString()).withStyle(ChatFormatting.GRAY));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // clicking away from a field commits it
        if (this.nameField != null && !this.nameField.isMouseOver(mouseX, mouseY)) this.commitName();
        // Any click outside a shown limit field sends both limits, including clicks on slots,
        // buttons and pane icons.
        if (this.paneFieldAt(mouseX, mouseY) == null) this.commitOverclock();
        final Pane clickedPane = this.paneIconAt(mouseX, mouseY);
        // A left click on a pane icon toggles that pane and is consumed, so the base class never
        // sees it.
        if (button == 0 && clickedPane != null) {
            clickedPane.open = !clickedPane.open;
            return true;
        }
        // a press only marks the widget as held; it fires on release
        if (button == 0) {
            // widgetAt reads the same BUTTONS array the draw code uses.
            final int widget = this.widgetAt(mouseX, mouseY);
            if (widget >= 0) {
                // Nothing fires yet; the held flag alone makes the button look pressed until
                // release.
                this.held[widget] = true;
                return true;
            }
        }
        // Other clicks, such as slot clicks or focusing a field, go to the base class.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /** Enter commits a focused name or limit field and drops focus. */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Focus is cleared after committing, so render resumes syncing the name from the menu.
        if ((keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)
                && this.nameField != null && this.nameField.isFocused()) {
            this.commitName();
            this.setFocused(null);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            for (final Pane pane : this.panes) {
                if (pane.field != null && pane.field.isFocused()) {
                    // Enter in either limit field commits both panes, as a click elsewhere does.
                    this.commitOverclock();
                    this.setFocused(null);
                    return true;
                }
            }
        }
        // A focused field keeps every other key but Escape, so the inventory key types into it
        // rather than closing the screen.
        if (keyCode != GLFW.GLFW_KEY_ESCAPE && this.getFocused() instanceof EditBox field && field.isFocused()) {
            field.keyPressed(keyCode, scanCode, modifiers);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /** Releasing on the held button fires it — dragging off the button cancels. */
    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // A left press marks only one widget, so the first held widget is the one that was
            // pressed.
            final int pressed = this.firstHeldWidget();
            if (pressed >= 0) {
                // Cleared wherever the release happens. A release over another button or over
                // empty space cancels without firing.
                this.held[pressed] = false;
                if (this.widgetAt(mouseX, mouseY) == pressed) this.onButton(pressed);
                // The release is consumed even when cancelled, so the base class does not treat it
                // as a slot release.
                return true;
            }
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * Maps a widget to its menu button id; dismantle needs a second press to confirm, every other
     * widget fires at once.
     */
    private void onButton(int widget) {
        // Widget index and menu button id differ: isolate sends 6, refresh 3, running 4 and
        // dismantle 5.
        switch (widget) {
            case 0 -> this.click(0); // lock
            case 1 -> this.click(1); // void
            case 2 -> this.click(2); // batch
            case 3 -> this.click(6); // isolate
            case 4 -> this.click(3); // refresh
            case 5 -> this.click(4); // running
            case WIDGET_DISMANTLE -> {
                // The first release arms the button, changing its icon column and tooltip without
                // sending anything. The second release sends 5 and disarms it.
                if (this.dismantleArmed) {
                    this.dismantleArmed = false;
                    this.click(5);
                } else this.dismantleArmed = true;
            }
            default -> {}
        }
    }

    private void click(int menuButton) {
        // Nothing is sent when the client has no game mode.
        if (this.minecraft == null || this.minecraft.gameMode == null) return;
        // Vanilla sends the container id and button id to the server, which passes the id to the
        // menu's clickMenuButton.
        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, menuButton);
    }

    private int firstHeldWidget() {
        // -1 when no widget is held, which lets mouseReleased fall through to the base class.
        for (int i = 0; i < this.held.length; i++) if (this.held[i]) return i;
        return -1;
    }

    /** The widget under the cursor, if any — one list, so the draw and the hit test cannot diverge. */
    private int widgetAt(double mouseX, double mouseY) {
        // The first match in array order wins. The addon row (y 79 to 92) and the side column
        // (from x 177, y 95) do not overlap.
        for (int i = 0; i < BUTTONS.length; i++) {
            if (BUTTONS[i].hits(mouseX, mouseY, this.leftPos, this.topPos)) return i;
        }
        return -1;
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Bounds are half-open: a 16-pixel slot at 5 covers 5 up to but not including 21, so
        // adjacent areas never share an edge pixel.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

}
