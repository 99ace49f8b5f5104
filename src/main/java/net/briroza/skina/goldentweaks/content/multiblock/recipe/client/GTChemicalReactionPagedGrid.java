/*
 * EMI widget that creates one page's worth of slots at construction and afterwards only swaps what
 * they hold. The constructor adds a frame widget and then pageSize PagedSlot widgets to the
 * holder, in that order, and applies page 0. A click on the scrollbar goes through mouseClicked,
 * scrollTo and setPage, and applyPage then reassigns each slot's stack and entry. render draws
 * only the scrollbar, because the frame and the slots are separate widgets that render themselves.
 * The stacks and entries lists run in parallel: index i of one belongs with index i of the other.
 */
package net.briroza.skina.goldentweaks.content.multiblock.recipe.client;

import dev.emi.emi.EmiRenderHelper;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.Bounds;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;
import dev.emi.emi.runtime.EmiDrawContext;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortAmounts;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * The chemical reaction category's input panel: a fixed {@link GTChemicalReactionLayout#COLUMNS}x{@link
 * GTChemicalReactionLayout#ROWS} slot grid that shows {@link GTChemicalReactionLayout#pageSize()}
 * stacks at a time, plus a scrollbar to flip the pages.
 *
 * <p>The slots are created up front and only their content changes, so the widget holder always
 * has exactly {@code pageSize} of them.
 */
public class GTChemicalReactionPagedGrid extends Widget {
    private static final int TRACK_COLOUR = 0xFF373737;
    private static final int TRACK_BORDER_COLOUR = 0xFF8B8B8B;
    private static final int MARKER_COLOUR = 0xFFC6C6C6;
    /**
     * Lower bound on the marker height, which keeps it visible when a large stack count shrinks
     * its share of the track.
     */
    private static final int MARKER_MIN_HEIGHT = 14;
    private static final int FRAME_FILL_COLOUR = 0xFF8B8B8B;
    private static final int FRAME_BORDER_COLOUR = 0xFF373737;

    /**
     * Ingredients to display, matched index for index with entries; both need the same length, or
     * applyPage reads past the end of entries.
     */
    private final List<EmiIngredient> stacks;
    private final List<GTReactionStack> entries;
    private final int x;
    private final int y;
    /** One widget per visible cell; their content is re-pointed on each page flip, order matters. */
    private final List<PagedSlot> slots = new ArrayList<>();
    /**
     * Zero-based current page, kept within 0 to pageCount() - 1 by scrollPages and scrollTo.
     */
    private int page;

    public GTChemicalReactionPagedGrid(
            List<EmiIngredient> stacks, List<GTReactionStack> entries, int x, int y, WidgetHolder holder) {
        // The copies are unmodifiable, so later edits to the caller's lists do not change the
        // paging.
        this.stacks = List.copyOf(stacks);
        this.entries = List.copyOf(entries);
        this.x = x;
        this.y = y;

        // Frame fill/border, added first so it draws behind the slots.
        holder.add(new GridFrame());

        // Fills cells row by row: index 4 is column 1, row 1, at x + 18, y + 18.
        for (int index = 0; index < GTChemicalReactionLayout.pageSize(); index++) {
            int column = index % GTChemicalReactionLayout.COLUMNS;
            int row = index / GTChemicalReactionLayout.COLUMNS;
            PagedSlot slot = holder.add(new PagedSlot(
                            this.x + column * GTChemicalReactionLayout.SLOT,
                            this.y + row * GTChemicalReactionLayout.SLOT));
            // The grid frame replaces the slot backgrounds.
            slot.drawBack(false);
            slots.add(slot);
        }
        // Slots are built empty, so this fills them with the stacks of page 0.
        applyPage();
    }

    public int page() {
        return page;
    }

    public int pageCount() {
        return GTChemicalReactionLayout.pageCount(stacks.size());
    }

    /** The grid together with the gap and the scrollbar beside it. */
    @Override
    public Bounds getBounds() {
        // Width 54 + 2 + 10 = 66 covers the grid, the gap and the scrollbar, so clicks anywhere in
        // that area reach mouseClicked.
        return new Bounds(
                x,
                y,
                GTChemicalReactionLayout.GRID_WIDTH + 2 + GTChemicalReactionLayout.SCROLLBAR_WIDTH,
                GTChemicalReactionLayout.GRID_HEIGHT);
    }

    /** The scrollbar next to the grid. */
    public Bounds scrollbarBounds() {
        return new Bounds(
                scrollbarX(),
                y,
                GTChemicalReactionLayout.SCROLLBAR_WIDTH,
                GTChemicalReactionLayout.GRID_HEIGHT);
    }

    /** Whether a single page holds every stack. */
    public boolean fits() {
        return stacks.size() <= GTChemicalReactionLayout.pageSize();
    }

    /** Flips pages by {@code delta}, clamped to the page range. Returns whether the page changed. */
    public boolean scrollPages(int delta) {
        // Clamps to the page range. With 3 pages and page 2 showing, delta +1 gives min(2, 3) = 2,
        // so setPage reports no change.
        int target = Math.max(0, Math.min(pageCount() - 1, page + delta));
        return setPage(target);
    }

    /**
     * Jumps to the page nearest the scrollbar position clicked at. Returns whether the page
     * changed.
     */
    public boolean scrollTo(double mouseX, double mouseY) {
        // A grid with a single page ignores clicks, and so does a click outside the scrollbar,
        // including one on the slots themselves.
        if (fits() || !scrollbarBounds().contains((int) mouseX, (int) mouseY)) {
            return false;
        }
        // Maps the click's height within the bar to a page. With 3 pages, a click 40 pixels down
        // gives 40 / 54 ≈ 0.74, times 2 = 1.48, which rounds to page 1.
        double rate = (mouseY - y) / GTChemicalReactionLayout.GRID_HEIGHT;
        int target = (int) Math.round(rate * (pageCount() - 1));
        return setPage(Math.clamp(target, 0, pageCount() - 1));
    }

    @Override
    public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
        renderScrollbar(draw);
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        // Only button 0, the primary button, scrolls.
        if (button != 0 || !getBounds().contains(mouseX, mouseY)) {
            return false;
        }
        return scrollTo(mouseX, mouseY);
    }

    /**
     * Draws the scrollbar track and a marker whose size reflects the share of stacks visible per
     * page and whose position reflects the page.
     */
    private void renderScrollbar(GuiGraphics draw) {
        int barX = scrollbarX();
        int barY = y;
        int barWidth = GTChemicalReactionLayout.SCROLLBAR_WIDTH;
        int barHeight = GTChemicalReactionLayout.GRID_HEIGHT;
        // Outer fill, then an inner fill one pixel in, which leaves a one-pixel border around the
        // track.
        draw.fill(barX, barY, barX + barWidth, barY + barHeight, FRAME_FILL_COLOUR);
        draw.fill(
                barX + 1, barY + 1, barX + barWidth - 1, barY + barHeight - 1, FRAME_BORDER_COLOUR);

        int innerHeight = barHeight - 2;
        // Fewer stacks than a page count as a full page, so the marker then fills the whole track.
        int total = Math.max(stacks.size(), GTChemicalReactionLayout.pageSize());
        // Marker height is the page's share of the track. With 52 inner pixels and 18 stacks it is
        // round(52 * 9 / 18) = 26; with 90 stacks it would be 5, which is raised to 14.
        int markerHeight = Math.clamp(
                Math.round((float) innerHeight * GTChemicalReactionLayout.pageSize() / total),
                MARKER_MIN_HEIGHT,
                innerHeight);
        int travel = innerHeight - markerHeight;
        // Spreads the marker over the remaining travel by page: with 3 pages and travel 26, page 1
        // sits 13 pixels below the top. The single-page case avoids dividing by zero.
        int markerY = barY + 1
                + (pageCount() <= 1 ? 0 : Math.round((float) travel * page / (pageCount() - 1)));
        draw.fill(barX + 2, markerY, barX + barWidth - 2, markerY + markerHeight, MARKER_COLOUR);
    }

    private int scrollbarX() {
        return x + GTChemicalReactionLayout.GRID_WIDTH + 2;
    }

    private boolean setPage(int target) {
        // An unchanged page skips the reassignment and returns false, so callers know nothing
        // moved.
        if (target == page) {
            return false;
        }
        page = target;
        applyPage();
        return true;
    }

    /** Points each visible slot at the current page's stack, or clears it when the page is short. */
    private void applyPage() {
        // Page 1 starts at stack 9. With 11 stacks, cells 2 to 8 of that page get EMPTY and a null
        // entry.
        int start = page * GTChemicalReactionLayout.pageSize();
        for (int index = 0; index < slots.size(); index++) {
            int stackIndex = start + index;
            boolean present = stackIndex < stacks.size();
            slots.get(index).setContent(
                            present ? stacks.get(stackIndex) : EmiStack.EMPTY,
                            present ? entries.get(stackIndex) : null);
        }
    }

    /** The grid's fill and border, drawn behind the slots. */
    private final class GridFrame extends Widget {
        @Override
        public Bounds getBounds() {
            return new Bounds(
                    GTChemicalReactionPagedGrid.this.x,
                    GTChemicalReactionPagedGrid.this.y,
                    GTChemicalReactionLayout.GRID_WIDTH,
                    GTChemicalReactionLayout.GRID_HEIGHT);
        }

        @Override
        public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
            int left = GTChemicalReactionPagedGrid.this.x;
            int top = GTChemicalReactionPagedGrid.this.y;
            int right = left + GTChemicalReactionLayout.GRID_WIDTH;
            int bottom = top + GTChemicalReactionLayout.GRID_HEIGHT;
            // Fills the whole grid, then draws four one-pixel edges over it in the border colour.
            draw.fill(left, top, right, bottom, FRAME_FILL_COLOUR);
            draw.fill(left, top, right, top + 1, FRAME_BORDER_COLOUR);
            draw.fill(left, bottom - 1, right, bottom, FRAME_BORDER_COLOUR);
            draw.fill(left, top, left + 1, bottom, FRAME_BORDER_COLOUR);
            draw.fill(right - 1, top, right, bottom, FRAME_BORDER_COLOUR);
        }
    }

    /**
     * One cell of the paged grid. Its stack is swapped on each page flip, and non-item amounts are
     * drawn over it.
     */
    private static final class PagedSlot extends SlotWidget {
        /**
         * Starts empty. getStack returns this field rather than the stack given to the superclass,
         * so EMI shows and uses the swapped content.
         */
        private EmiIngredient content = EmiStack.EMPTY;
        /** The reaction entry behind {@link #content}, used for the amount overlay. */
        @Nullable private GTReactionStack entry;

        private PagedSlot(int x, int y) {
            // Built empty; content arrives via setContent() once the page is applied.
            super(EmiStack.EMPTY, x, y);
        }

        private void setContent(EmiIngredient content, @Nullable GTReactionStack entry) {
            this.content = content;
            this.entry = entry;
        }

        @Override
        public EmiIngredient getStack() {
            return content;
        }

        @Override
        public void drawOverlay(GuiGraphics draw, int mouseX, int mouseY, float delta) {
            super.drawOverlay(draw, mouseX, mouseY, delta);
            // Non-item amounts above one are drawn over the slot.
            GTReactionStack stack = entry;
            // No overlay is drawn for item stacks, for amounts of one or less, or for empty cells
            // that have no entry.
            if (stack == null || stack.kind() == GTReactionStack.Kind.ITEM || stack.amount() <= 1L) {
                return;
            }
            // Essentia amounts are formatted with the aspect flag set when passed to
            // GTPortAmounts.number.
            boolean aspect = stack.kind() == GTReactionStack.Kind.ESSENTIA;
            EmiRenderHelper.renderAmount(EmiDrawContext.wrap(draw),
                    getBounds().x(), getBounds().y(),
                    Component.literal(GTPortAmounts.number(stack.amount(), aspect)));
        }

    }
}
