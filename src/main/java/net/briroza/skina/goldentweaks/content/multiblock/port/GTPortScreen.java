/*
 * Draws and runs the shared GUI for a multiblock port: a background sheet, four inline text boxes
 * that mirror synced port values, a scrolling three-by-three panel of reaction stacks, a run
 * button, and switches supplied by the subclass. Typing sends nothing. Values go to the server as
 * C2SPortTextPacket only when the screen closes, when Enter is pressed in a box, or when a click
 * lands outside every box. Each GTEchoField records what was sent, and every frame the render pass
 * passes it the port's stored value through echo. Drawing, hit testing and the row count all place
 * entries on grid cells by the same spanOf walk. The boxes are null until init runs, so commit
 * does nothing before then.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.config.EmiConfig;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.client.GTButton;
import net.briroza.skina.goldentweaks.content.multiblock.client.GTEchoField;
import net.briroza.skina.goldentweaks.content.multiblock.client.GTEnergyTrough;
import net.briroza.skina.goldentweaks.content.multiblock.client.GTScrollRail;
import net.briroza.skina.goldentweaks.content.multiblock.client.GTStackIcon;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.briroza.skina.goldentweaks.network.packet.C2SPortTextPacket;
import net.briroza.skina.goldentweaks.network.packet.C2SPortTogglePacket;
import net.briroza.skina.goldentweaks.util.GTNumberInput;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shared layout for every multiblock-port GUI. Concrete subclasses provide the
 * atlas, the switches, the capacity readout and the middle of the sheet.
 */
public abstract class GTPortScreen extends AbstractContainerScreen<GTPortMenu> {

    // Inline text fields: each label sits above its borderless box.
    protected static final int FIELD_X = 9;
    /**
     * Width of each inline box. drawCentred also uses it to centre the label above the box.
     */
    protected static final int FIELD_WIDTH = 61;
    protected static final int FIELD_HEIGHT = 9;
    /**
     * Box y offsets relative to the sheet, 22 pixels apart. drawLabels places each label a line
     * height plus LABEL_GAP above its box.
     */
    protected static final int FIELD_MODE_Y = 33;
    protected static final int FIELD_CHANNEL_Y = 55;
    protected static final int FIELD_PRIORITY_Y = 77;
    protected static final int LABEL_GAP = 2;
    /**
     * The name box has its own position and width, separate from the three stacked boxes.
     */
    protected static final int NAME_X = 70;
    protected static final int NAME_Y = 11;
    protected static final int NAME_WIDTH = 70;
    protected static final int CAPTION_X = 146;
    protected static final int CAPTION_Y = 9;
    protected static final float CAPTION_SCALE = 0.75F;
    /**
     * A single rail shared by every subclass. Its hit test, fraction and draw calls all take
     * leftPos and topPos, so it is placed relative to the sheet.
     */
    private static final GTScrollRail RAIL =
            GTScrollRail.bordered(140, 28, 8, 58, 0xFF8B8B8B, 0xFF373737, 0xFFC6C6C6, 10);

    /**
     * The trough's hover box is TROUGH_SPRITE_WIDTH by TROUGH_HEIGHT, tested in
     * renderTroughTooltip.
     */
    protected static final int TROUGH_HEIGHT = 11;
    protected static final int TROUGH_SPRITE_U = 86;
    protected static final int TROUGH_SPRITE_WIDTH = 61;

    /**
     * With runY() this gives the run button's position on the sheet. Its hit box is 20 by 9.
     */
    protected static final int RUN_X = 178;
    protected static final int RUN_WIDTH = 20;
    protected static final int RUN_HEIGHT = 9;

    /** Run button frame: released at u 0, pressed at u 22, drawn one pixel up and left of its hit box. */
    protected static final int RUN_SPRITE_U = 0;

    /**
     * The pressed frame is chosen by isPressed while a button is held over the hit box.
     */
    protected static final int RUN_SPRITE_PRESSED_U = 22;
    protected static final int RUN_SPRITE_WIDTH = 22;
    protected static final int RUN_SPRITE_HEIGHT = 11;
    /**
     * The 22 by 11 sprite is drawn one pixel up and left of the 20 by 9 hit box, so the frame rims
     * it by one pixel on every side.
     */
    protected static final int RUN_SPRITE_DX = -1;
    protected static final int RUN_SPRITE_DY = -1;
    /** u within a sprite band: run on at 0, stop at 22. */
    protected static final int RUN_ICON_U_RUN = 0;

    protected static final int RUN_ICON_U_STOP = 22;
    protected static final int RUN_ICON_WIDTH = 22;
    protected static final int RUN_ICON_HEIGHT = 11;

    protected static final int INK_COLOUR = 0xFF404040;
    protected static final int TEXT_COLOUR = 0xFFFFFFFF;
    /**
     * Used both for text in a box that cannot be edited and, through refreshChannelLock, for a
     * locked channel box.
     */
    protected static final int INACTIVE_TEXT_COLOUR = 0xFF8A8A8A;
    protected static final int LABEL_COLOUR = 0xFF404040;
    protected static final int CAPTION_COLOUR = 0xFF404040;

    /**
     * All four stay null until init creates them. Every method that reads them checks for null
     * first.
     */
    @Nullable private GTEchoField nameField;
    @Nullable private GTEchoField modeField;
    @Nullable private GTEchoField channelField;
    @Nullable private GTEchoField priorityField;

    /** All text boxes echoing a synced field, or empty before {@link #init}. */
    private List<GTEchoField> fields = List.of();

    /** Grid offset of the top visible row, clamped against {@link #maxScrollRow}. */
    protected int scrollRow;

    /**
     * Mouse position saved on each render. keyPressed gets no coordinates, so keyOverStack
     * hit-tests with these. The -1 start value lies outside every stack cell.
     */
    private double lastMouseX = -1;
    private double lastMouseY = -1;
    /** Button held since the last press, or -1. */
    private int heldButton = -1;

    /**
     * Width is fixed at 210. Height comes from the subclass's texture, so the full-sheet blit in
     * renderBg covers the whole texture.
     */
    protected GTPortScreen(GTPortMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 210;
        imageHeight = sheetHeight();
    }

    /** The port atlas this screen renders from. */
    protected abstract ResourceLocation sheet();

    /** Texture height, also the height the GUI renders at. */
    protected abstract int sheetHeight();

    /** Draws the port-specific middle of the sheet. */
    protected abstract void drawMiddle(GuiGraphics graphics);

    /** Draws the port's switches. */
    protected abstract void drawSwitches(GuiGraphics graphics, int mouseX, int mouseY);

    /** The switches themselves, driving their tooltips. */
    protected abstract List<GTButton> switches();

    /** Appends port-specific tooltips after the shared hover set; empty by default. */
    protected void renderExtraTooltips(GuiGraphics graphics, int mouseX, int mouseY) {}

    /** Handles a click on one of the port's switches; true if it was consumed. */
    protected abstract boolean clickSwitch(double mouseX, double mouseY, int button);

    /** Draws the port's energy readout, however this GUI shows it. */
    protected abstract void drawCapacity(GuiGraphics graphics);

    /** Whether the stack panel scrolls and reacts to hover and clicks. */
    protected boolean scrolls() {
        // By default the stack panel takes scroll, hover and clicks. An override returning false
        // makes hoveredStack always return -1 and turns off the wheel and the rail.
        return true;
    }

    /** Sheet v of the run button frames. */
    protected int runSpriteV() {
        return 178;
    }

    /** Sheet v of the run and stop icons. */
    protected int runIconV() {
        return 189;
    }

    /** The run button's y on the sheet. */
    protected int runY() {
        return 95;
    }

    /** Creates a borderless text field for one synced port value. */
    private GTEchoField makeField(GTPortBlockEntity.Field field, String initial, GTEchoField.Kind kind) {
        // The label key comes from the enum name in lower case. MODE gives
        // "gui.goldentweaks.port.field.mode", the same key drawLabels draws. The box starts at 0,0
        // until place positions it.
        EditBox box = new EditBox(font, 0, 0, FIELD_WIDTH, FIELD_HEIGHT, Component.translatable("gui.goldentweaks.port.field." + field.name().toLowerCase()));
        box.setMaxLength(64);
        box.setBordered(false);
        box.setTextColor(TEXT_COLOUR);
        box.setTextColorUneditable(INACTIVE_TEXT_COLOUR);
        box.setValue(initial);
        // A no-op responder: edits stay local until commit sends them.
        box.setResponder(s -> {});
        return new GTEchoField(box, kind);
    }

    @Override
    protected void init() {
        // super.init computes leftPos and topPos, which the place calls below depend on.
        super.init();
        nameField = makeNameField();
        modeField = makeField(GTPortBlockEntity.Field.MODE, menu.modeText(), GTEchoField.Kind.TEXT);
        channelField = makeField(GTPortBlockEntity.Field.CHANNEL, menu.channelText(), GTEchoField.Kind.TEXT);
        // Priority is shown grouped. commit turns it back into plain digits before sending.
        priorityField = makeField(GTPortBlockEntity.Field.PRIORITY, displayedPriority(menu.priorityText()), GTEchoField.Kind.NUMBER);
        // The order of this list does not matter. It serves only the hit test and focus checks in
        // mouseClicked and keyPressed.
        fields = List.of(nameField, modeField, channelField, priorityField);
        placeNameField();
        place(modeField, FIELD_MODE_Y);
        place(channelField, FIELD_CHANNEL_Y);
        place(priorityField, FIELD_PRIORITY_Y);
        // Every init resets the scroll to the top, including the re-init after a window resize.
        scrollRow = 0;
    }

    /** Greys out the channel box while the port holds its channel locked. */
    private void refreshChannelLock() {
        if (channelField == null) return;
        GTPortBlockEntity port = menu.port();
        // A missing port counts as unlocked, so the box stays editable.
        boolean locked = port != null && port.isChannelLocked();
        // Locking changes both editability and colour. Clearing the lock on a later frame restores
        // both.
        channelField.box().setEditable(!locked);
        channelField.box().setTextColor(locked ? INACTIVE_TEXT_COLOUR : TEXT_COLOUR);
    }

    private GTEchoField makeNameField() {
        EditBox box = new EditBox(font, 0, 0, NAME_WIDTH, FIELD_HEIGHT, Component.translatable("gui.goldentweaks.port.name"));
        box.setMaxLength(64);
        box.setBordered(false);
        box.setTextColor(TEXT_COLOUR);
        box.setTextColorUneditable(INACTIVE_TEXT_COLOUR);
        // Starts from the port's display name, or an empty string when the menu has no port.
        box.setValue(menu.port() == null ? "" : menu.port().getDisplayName().getString());
        box.setResponder(s -> {});
        return new GTEchoField(box, GTEchoField.Kind.TEXT);
    }

    private void placeNameField() {
        if (nameField == null) return;
        var box = nameField.box();
        box.setX(leftPos + NAME_X);
        box.setY(topPos + NAME_Y);
        // Registering the box as a widget makes it render and receive clicks and keys.
        addRenderableWidget(box);
    }

    private void place(@Nullable GTEchoField field, int y) {
        if (field == null) return;
        var box = field.box();
        box.setX(leftPos + FIELD_X);
        box.setY(topPos + y);
        addRenderableWidget(box);
    }

    private void commit() {
        // Before init the boxes are null and nothing is sent, not even the name.
        if (modeField == null || channelField == null || priorityField == null) return;
        // The name goes through its own rules in commitName, not through send.
        commitName();
        send(GTPortBlockEntity.Field.MODE, modeField.box().getValue());
        send(GTPortBlockEntity.Field.CHANNEL, channelField.box().getValue());
        // Priority is sent in canonical form. send then compares that form against the port's
        // stored priority text.
        send(GTPortBlockEntity.Field.PRIORITY, canonicalPriority(priorityField.box().getValue()));
    }

    /** Grouped for reading; text that does not parse is shown as stored. */
    private static String displayedPriority(String stored) {
        // Text that parses is regrouped for display. Anything else is returned unchanged, so
        // stored text that is not a number still appears as stored.
        Integer value = GTNumberInput.parseInt(stored);
        return value == null ? stored : GTNumberInput.group(value);
    }

    /** Plain digits to the server so grouping is purely cosmetic. */
    private static String canonicalPriority(String typed) {
        // Text that parses is re-sent as String.valueOf, that is, plain digits. Text that does not
        // parse is sent exactly as typed.
        Integer value = GTNumberInput.parseInt(typed);
        return value == null ? typed : String.valueOf(value);
    }

    private void commitName() {
        GTPortBlockEntity port = menu.port();
        if (port == null || nameField == null) return;
        String typed = nameField.box().getValue();
        // A blank box only reads as "cleared" when something needs clearing — a
        // custom name exists.
        String shown = port.getDisplayName().getString();
        // A blank box clears only when a custom name exists. With no custom name a blank box sends
        // nothing.
        boolean clearing = typed.isBlank() && port.getCustomName() != null;
        // Non-blank text that equals the current display name is not sent, so retyping the shown
        // name is a no-op.
        boolean renaming = !typed.isBlank() && !typed.equals(shown);
        if (!clearing && !renaming) return;
        // The pending value is recorded so the name echo predicate in syncChannelEcho can tell
        // when the server has applied it.
        nameField.sent(clearing ? "" : typed);
        // An empty string is the value sent when clearing.
        PacketDistributor.sendToServer(new C2SPortTextPacket(port.getBlockPos(), GTPortBlockEntity.Field.NAME, clearing ? "" : typed));
    }

    private void send(GTPortBlockEntity.Field field, String value) {
        GTPortBlockEntity port = menu.port();
        GTEchoField held = fieldOf(field);
        if (port == null || held == null) return;
        // Compares against what the port holds now for that field, not against the box's starting
        // text.
        String current = switch (field) {
            case NAME -> port.getDisplayName().getString();
            case MODE -> port.modeText();
            case CHANNEL -> port.channelText();
            case PRIORITY -> port.priorityText();
        };
        if (current.equals(value)) return;
        // A value already sent and still awaiting its echo is not sent again.
        if (held.matches(value)) return;
        // For priority the record holds the grouped display form, which matches what
        // syncChannelEcho passes to echo. The packet still carries the plain-digit value.
        held.sent(field == GTPortBlockEntity.Field.PRIORITY ? displayedPriority(value) : value);
        PacketDistributor.sendToServer(new C2SPortTextPacket(port.getBlockPos(), field, value));
    }

    @Nullable
    private GTEchoField fieldOf(GTPortBlockEntity.Field field) {
        // Maps a port field to its box. A box that is still null makes send return early.
        return switch (field) {
            case NAME -> nameField;
            case MODE -> modeField;
            case CHANNEL -> channelField;
            case PRIORITY -> priorityField;
        };
    }

    @Override
    public void onClose() {
        // Commits before closing so edits still in the boxes reach the server.
        commit();
        super.onClose();
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Releasing any button ends the pressed look in isPressed.
        heldButton = -1;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /** Whether a mouse button is held with the cursor inside this rectangle. */
    protected boolean isPressed(int x, int y, int width, int height, int mouseX, int mouseY) {
        // Any held button counts, left or otherwise.
        return heldButton >= 0 && over(x, y, width, height, mouseX, mouseY);
    }

    private static boolean over(int x, int y, int width, int height, int mouseX, int mouseY) {
        // Half-open bounds. With x 10 and width 20, columns 10 through 29 hit and 30 misses.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** {@link #over} for a mouse event's double coordinates, shared by every hit test. */
    protected boolean hits(int x, int y, int width, int height, double mouseX, double mouseY) {
        // The cast truncates, so 29.9 becomes 29 and stays inside a box that ends before 30.
        return over(x, y, width, height, (int) mouseX, (int) mouseY);
    }

    /** Sends a toggle of the given target to the server. */
    protected void toggle(C2SPortTogglePacket.Target target) {
        GTPortBlockEntity port = menu.port();
        // With no port, no packet is sent.
        if (port != null) PacketDistributor.sendToServer(new C2SPortTogglePacket(port.getBlockPos(), target));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Set before any dispatch, so the run button draws pressed from this frame until
        // mouseReleased.
        heldButton = button;
        boolean insideField = false;
        // A click inside any box keeps editing. Any other click commits every box and drops focus
        // before the click is handled.
        for (GTEchoField field : fields) {
            if (field.box().isMouseOver(mouseX, mouseY)) {
                insideField = true;
                break;
            }
        }
        if (!insideField) {
            commit();
            setFocused(null);
        }
        // Stack clicks are checked before the switches, the rail and the run button.
        if (clickStack(mouseX, mouseY, button)) return true;
        if (clickSwitch(mouseX, mouseY, button)) return true;
        // A left click on the rail jumps straight to the row under the cursor.
        if (button == 0 && scrolls() && RAIL.hits(mouseX, mouseY, leftPos, topPos)) { scrollTo(mouseY); return true; }
        // A left click on the run button's hit box toggles ENABLED on the server.
        if (button == 0 && runButton().hits(mouseX, mouseY, leftPos, topPos)) { toggle(C2SPortTogglePacket.Target.ENABLED); return true; }
        // Anything not consumed above goes to the normal container handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // A focused field keeps every key; otherwise, over a stack slot, a bound
        // EMI key is handled here.
        if (!fields.isEmpty() && !anyFieldFocused() && keyOverStack(keyCode, scanCode)) return true;
        // Enter or keypad Enter commits the focused field and drops focus.
        if (keyCode == 257 || keyCode == 335) {
            // Enter commits all boxes only when one of them has focus. Otherwise Enter falls
            // through.
            for (GTEchoField field : fields) {
                if (field.box().isFocused()) {
                    commit();
                    setFocused(null);
                    return true;
                }
            }
        }
        // A focused field keeps every other key but Escape, so the inventory key types into it
        // rather than closing the screen. All other keys go to the normal screen handling.
        if (keyCode != 256 && getFocused() instanceof EditBox box && box.isFocused()) {
            box.keyPressed(keyCode, scanCode, modifiers);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * The index of the entry whose first visible cell is the hovered window slot, or -1.
     * An entry may span several cells, as it renders.
     */
    private int hoveredStack(double mouseX, double mouseY) {
        // The window is nine 16-pixel cells on an 18-pixel pitch starting at (78, 30). For
        // example, the cursor at leftPos+97, topPos+50 is column 1, row 1, which is cell 4. At
        // scrollRow 2 that becomes absolute cell 10.
        if (!scrolls()) return -1;
        List<GTReactionStack> rows = contents();
        int[] cells = cellOfEntry(rows);
        for (int cell = 0; cell < 9; cell++) {
            int column = cell % 3;
            int row = cell / 3;
            int x = leftPos + 78 + column * 18;
            int y = topPos + 30 + row * 18;
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                int absolute = scrollRow * 3 + cell;
                int perSlot = Math.max(1, menu.slotLimit());
                boolean single = menu.isSingleCellMode();
                for (int index = 0; index < cells.length; index++) {
                    int end = cells[index] + spanOf(rows.get(index), perSlot, single);
                    if (Math.max(cells[index], scrollRow * 3) == absolute && absolute < end) return index;
                }
                // A cell that continues a multi-cell entry, or an empty cell, matches no entry's
                // first visible cell and gives -1.
                return -1;
            }
        }
        return -1;
    }

    /** Each entry's first cell, by the same walk the drawing uses. */
    private int[] cellOfEntry(List<GTReactionStack> rows) {
        // A running sum of spans. Spans 2, 1, 3 give first cells 0, 2, 3.
        int[] cells = new int[rows.size()];
        // The limit is raised to at least 1 so spanOf never divides by zero.
        int perSlot = Math.max(1, menu.slotLimit());
        boolean single = menu.isSingleCellMode();
        int cursor = 0;
        for (int index = 0; index < rows.size(); index++) {
            cells[index] = cursor;
            cursor += spanOf(rows.get(index), perSlot, single);
        }
        return cells;
    }

    /** Cells one entry spans: one per slot limit, between one and nine. */
    protected static int spanOf(GTReactionStack stack, int perSlot, boolean single) {
        // In single-cell mode every entry takes exactly one cell, whatever its amount.
        if (single) return 1;
        // Ceiling division in long arithmetic. An amount of 130 with a limit of 64 gives
        // (130+63)/64 = 3 cells.
        long span = (stack.amount() + perSlot - 1L) / perSlot;
        // Clamped so an amount of 0 still takes one cell and a huge amount takes at most nine, one
        // full window.
        return (int) Math.clamp(span, 1L, 9L);
    }

    /** The port's stack contents. */
    protected List<GTReactionStack> contents() {
        return menu.contents();
    }

    /** The EMI ingredient behind an entry, or null when there is none. */
    @Nullable
    private EmiIngredient ingredientOf(GTReactionStack stack) {
        return GTStackIcon.ingredientOf(stack);
    }

    /**
     * Draws the hovered entry's EMI tooltip, falling back to the vanilla item
     * tooltip when EMI gives no lines.
     */
    protected void renderStackTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        int index = hoveredStack(mouseX, mouseY);
        if (index < 0) return;
        // index comes from the same contents() list, so the get stays in range.
        GTReactionStack stack = contents().get(index);
        EmiIngredient ingredient = ingredientOf(stack);
        if (ingredient != null) {
            List<EmiStack> stacks = ingredient.getEmiStacks();
            if (!stacks.isEmpty()) {
                // Only the first EMI stack's tooltip lines are used.
                List<Component> lines = stacks.getFirst().getTooltipText();
                if (!lines.isEmpty()) {
                    graphics.renderComponentTooltip(font, lines, mouseX, mouseY);
                    return;
                }
            }
        }
        // The fallback covers item entries only. Other kinds with no EMI lines show no tooltip.
        if (stack.kind() == GTReactionStack.Kind.ITEM) {
            ItemStack item = stack.toItemStack();
            if (!item.isEmpty()) graphics.renderTooltip(font, item, mouseX, mouseY);
        }
    }

    /** The run button; subclasses move it through {@link #runY()} and the sprite rows. */
    protected GTButton runButton() {
        // A new button is built on every call. Its tooltip supplier reads the enabled state when
        // it is hovered.
        return new GTButton(
                new GTButton.Sprite(RUN_SPRITE_U, runSpriteV(), RUN_SPRITE_WIDTH, RUN_SPRITE_HEIGHT, RUN_SPRITE_WIDTH),
                new GTButton.Sprite(RUN_ICON_U_RUN, runIconV(), RUN_ICON_WIDTH, RUN_ICON_HEIGHT, RUN_ICON_WIDTH),
                RUN_X, runY(),
                () -> List.of(Component.translatable(
                        menu.port() != null && menu.port().isEnabled()
                                ? "gui.goldentweaks.port.running.on"
                                : "gui.goldentweaks.port.running.off")));
    }

    /** Draws the run button's frame and its run or stop icon. */
    protected void drawRunButton(GuiGraphics graphics, int mouseX, int mouseY) {
        GTButton run = runButton();
        // Pressed only while a button is held and the cursor is inside the 20 by 9 hit box.
        boolean held = isPressed(leftPos + run.x(), topPos + run.y(), RUN_WIDTH, RUN_HEIGHT, mouseX, mouseY);
        int x = leftPos + run.x() + RUN_SPRITE_DX;
        int y = topPos + run.y() + RUN_SPRITE_DY;
        // With no port the icon shows stop.
        boolean enabled = menu.port() != null && menu.port().isEnabled();
        graphics.blit(sheet(), x, y, held ? RUN_SPRITE_PRESSED_U : RUN_SPRITE_U, runSpriteV(), RUN_SPRITE_WIDTH, RUN_SPRITE_HEIGHT);
        graphics.blit(sheet(), x, y, enabled ? RUN_ICON_U_RUN : RUN_ICON_U_STOP, runIconV(), RUN_ICON_WIDTH, RUN_ICON_HEIGHT);
    }

    private boolean anyFieldFocused() {
        for (GTEchoField field : fields) {
            if (field.box().isFocused()) return true;
        }
        return false;
    }

    /**
     * EMI's recipe and use keys over the hovered stack, so the screen stays open;
     * consumed only when EMI is loaded and the stack has an ingredient.
     */
    private boolean keyOverStack(int keyCode, int scanCode) {
        // Without EMI loaded, no key is ever taken here.
        if (!ModList.get().isLoaded("emi")) return false;
        // Uses the position from the last render, since key events have no coordinates.
        int index = hoveredStack(lastMouseX, lastMouseY);
        if (index < 0) return false;
        EmiIngredient ingredient = ingredientOf(contents().get(index));
        if (ingredient == null) return false;
        if (EmiConfig.viewRecipes.matchesKey(keyCode, scanCode)) {
            EmiApi.displayRecipes(ingredient);
            return true;
        }
        if (EmiConfig.viewUses.matchesKey(keyCode, scanCode)) {
            EmiApi.displayUses(ingredient);
            return true;
        }
        return false;
    }

    /** EMI view only: left click shows recipes, right click shows uses. */
    private boolean clickStack(double mouseX, double mouseY, int button) {
        // Only left and right clicks. Other buttons fall through to the switches and the rest.
        if (button != 0 && button != 1) return false;
        int index = hoveredStack(mouseX, mouseY);
        if (index < 0) return false;
        EmiIngredient ingredient = ingredientOf(contents().get(index));
        if (ingredient == null) return false;
        if (button == 0) EmiApi.displayRecipes(ingredient);
        else EmiApi.displayUses(ingredient);
        return true;
    }

    /** Grid rows the contents fill, at least one. */
    protected int totalRows() {
        // Cells every entry walks, a jumbo entry more than one.
        int perSlot = Math.max(1, menu.slotLimit());
        // The same mode and limit rules as cellOfEntry and drawStacks, so the row count matches
        // the drawn layout.
        boolean single = menu.isSingleCellMode();
        int cells = 0;
        for (GTReactionStack stack : contents()) cells += spanOf(stack, perSlot, single);
        // Ten cells give ceil(10/3) = 4 rows. No contents still gives one row.
        return Math.max(1, Mth.ceil(cells / 3.0F));
    }

    protected int maxScrollRow() {
        // The window shows three rows. Four rows allow a top row of 0 or 1.
        return Math.max(0, totalRows() - 3);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrolls() && scrollY != 0) {
            // A positive wheel value moves up one row, a negative one moves down. Either way the
            // row is clamped to 0 through maxScrollRow.
            scrollRow = Mth.clamp(scrollRow + (scrollY > 0 ? -1 : 1), 0, maxScrollRow());
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /** Scrolls to the rail position under {@code mouseY}, clamped to the rail's ends. */
    protected void scrollTo(double mouseY) {
        int max = maxScrollRow();
        // When everything fits in the window, the rail pins the scroll to the top.
        if (max <= 0) { scrollRow = 0; return; }
        double progress = RAIL.fractionAt(mouseY, topPos);
        // The rail fraction is scaled and rounded. 0.4 of a maximum of 5 gives row 2.
        scrollRow = Mth.clamp((int) Math.round(progress * max), 0, max);
    }

    @Override
    public void render(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        lastMouseX = mouseX;
        lastMouseY = mouseY;
        // Lock state and echoes are refreshed before drawing, so this frame shows the port's
        // latest values.
        refreshChannelLock();
        syncChannelEcho();
        // The vanilla render draws the background, calls renderBg, draws the widgets, then calls
        // renderLabels.
        super.render(graphics, mouseX, mouseY, partialTick);
        // Tooltips draw in this order: slot tooltip, stack tooltip, button tooltips, then extras.
        // Each later one draws over the earlier ones.
        renderTooltip(graphics, mouseX, mouseY);
        renderStackTooltip(graphics, mouseX, mouseY);
        // Copied into a new list so the run button can be added without changing the subclass's
        // list.
        List<GTButton> sw = new ArrayList<>(switches());
        sw.add(runButton());
        GTButton.renderTooltips(graphics, font, sw, mouseX, mouseY, leftPos, topPos);
        renderExtraTooltips(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Blits the whole sheet first. Labels, middle, run button and switches then draw over it
        // in that order.
        graphics.blit(sheet(), leftPos, topPos, 0, 0, imageWidth, imageHeight);
        drawLabels(graphics);
        drawMiddle(graphics);
        drawRunButton(graphics, mouseX, mouseY);
        drawSwitches(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(@NotNull GuiGraphics graphics, int mouseX, int mouseY) {
        // Replaces the vanilla title and inventory labels. This hook runs with the pose moved to
        // the sheet origin, so capacity draws in sheet coordinates.
        drawCapacity(graphics);
    }

    /** Refreshes the field echoes from the port while the channel box is unfocused. */
    private void syncChannelEcho() {
        // While the channel box has focus, every echo is skipped, not only the channel's.
        if (channelField == null || channelField.box().isFocused()) return;
        GTPortBlockEntity port = menu.port();
        if (port == null) return;
        echo(modeField, port.modeText());
        echo(channelField, port.channelText());
        echo(priorityField, displayedPriority(port.priorityText()));
        if (nameField != null && !nameField.box().isFocused()) {
            String shown = port.getDisplayName().getString();
            // A pending empty name counts as applied once the port has no custom name. Any other
            // pending name counts as applied once it equals the shown name.
            nameField.echo(shown, pending -> pending.isEmpty() ? port.getCustomName() == null : shown.equals(pending));
        }
    }

    private void echo(@Nullable GTEchoField field, String stored) {
        if (field == null) return;
        field.echo(stored);
    }

    /** Draws each box's label centred above it, nudged one pixel down. */
    private void drawLabels(GuiGraphics graphics) {
        // With the vanilla line height of 9, the mode label lands at 33 - 2 - 9 + 1 = 23.
        int nudge = 1;
        drawCentred(graphics, Component.translatable("gui.goldentweaks.port.field.mode"), FIELD_MODE_Y - LABEL_GAP - font.lineHeight + nudge);
        drawCentred(graphics, Component.translatable("gui.goldentweaks.port.field.channel"), FIELD_CHANNEL_Y - LABEL_GAP - font.lineHeight + nudge);
        drawCentred(graphics, Component.translatable("gui.goldentweaks.port.field.priority"), FIELD_PRIORITY_Y - LABEL_GAP - font.lineHeight + nudge);
    }

    private void drawCentred(GuiGraphics graphics, Component text, int y) {
        int textWidth = font.width(text);
        // Integer division, so when the leftover width is odd the label sits one pixel left of
        // true centre.
        graphics.drawString(font, text, leftPos + FIELD_X + (FIELD_WIDTH - textWidth) / 2, topPos + y, LABEL_COLOUR, false);
    }

    /** Draws the scrolled window, each entry at its first visible cell. */
    protected void drawStacks(GuiGraphics graphics) {
        List<GTReactionStack> rows = contents();
        if (rows.isEmpty()) return;
        int perSlot = Math.max(1, menu.slotLimit());
        boolean single = menu.isSingleCellMode();
        int columns = 3;
        int capacity = 9;
        // cursor is an entry's absolute first cell. drawn counts window cells already filled.
        int cursor = 0;
        int drawn = 0;
        for (GTReactionStack stack : rows) {
            // Stops once nine visible cells, a full window, are filled.
            if (drawn >= capacity) break;
            int span = spanOf(stack, perSlot, single);
            // An entry that ends at or before the window's first cell is skipped entirely.
            if (cursor + span <= scrollRow * columns) {
                cursor += span;
                continue; // scrolled fully off the top
            }
            // At scrollRow 1 the window covers cells 3 through 11. An entry at cell 0 with span 5
            // gives firstVisible 3 and lastVisible 5. Its icon draws at window cell 0, and drawn
            // grows by 2.
            int firstVisible = Math.max(cursor, scrollRow * columns);
            int lastVisible = Math.min(cursor + span, scrollRow * columns + capacity);
            if (firstVisible < lastVisible) {
                int windowCell = firstVisible - scrollRow * columns;
                int column = windowCell % columns;
                int row = windowCell / columns;
                int x = leftPos + 78 + column * 18;
                int y = topPos + 30 + row * 18;
                // One icon per entry, at its first visible cell, however many cells it spans.
                drawStack(graphics, stack, x, y);
                drawn += lastVisible - firstVisible;
            }
            cursor += span;
        }
    }

    /** Draws one entry's icon. */
    protected void drawStack(GuiGraphics graphics, GTReactionStack stack, int x, int y) {
        GTStackIcon.draw(graphics, font, stack, x, y, true);
    }

    protected void drawRail(GuiGraphics graphics) {
        // Passes the total rows, the three visible rows and the current top row.
        RAIL.draw(graphics, totalRows(), 3, scrollRow, leftPos, topPos);
    }

    /** Draws the energy trough from the given sprite row. */
    protected void drawTrough(GuiGraphics graphics, int x, int y, int spriteV) {
        // The fill comes from the energy stored and capacity the menu syncs.
        GTEnergyTrough.draw(graphics, sheet(), x, y, TROUGH_SPRITE_U, spriteV, menu.energyStored(), menu.energyCapacity());
    }

    /** Hover caption for a trough: stored and total energy. */
    protected void renderTroughTooltip(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        // x and y are screen coordinates, in the same space as the mouse position given to hits.
        if (!hits(x, y, TROUGH_SPRITE_WIDTH, TROUGH_HEIGHT, mouseX, mouseY)) return;
        // Stored and capacity are each formatted with an FE unit and filled into the translated
        // caption.
        graphics.renderTooltip(font, Component.translatable("gui.goldentweaks.port.energy.stored_value", GTEnergyFormat.formatWithUnit(menu.energyStored(), "FE"), GTEnergyFormat.formatWithUnit(menu.energyCapacity(), "FE")), mouseX, mouseY);
    }

    /** Registers the port screen factory for the port menu. */
    @EventBusSubscriber(modid = "goldentweaks", value = Dist.CLIENT)
    public static final class Registrar {
        /**
         * Holds only the static event handler and is never instantiated.
         */
        private Registrar() {}

        @SubscribeEvent
        public static void onRegisterScreens(RegisterMenuScreensEvent event) {
            // Every port menu opens through GTPortScreens::create, which decides which subclass is
            // built.
            event.register(GTPortMenu.MENU.get(), GTPortScreens::create);
        }
    }
}
