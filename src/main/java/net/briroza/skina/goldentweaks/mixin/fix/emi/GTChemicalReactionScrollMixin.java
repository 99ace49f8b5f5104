/*
 * Intercepts RecipeScreen.mouseScrolled and mouseDragged at their start. For each widget group on
 * the current page, gt$gridAt hit-tests the cursor against the paged grids. The first group with a
 * grid under the cursor handles the event and returns true, which cancels EMI's own handling. If
 * no group matches, the original method runs. The wheel accumulator is static, so every recipe
 * screen shares it.
 */
package net.briroza.skina.goldentweaks.mixin.fix.emi;

import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.screen.RecipeScreen;
import dev.emi.emi.screen.WidgetGroup;

import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.recipe.client.GTChemicalReactionPagedGrid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Routes mouse-wheel scrolling and scrollbar dragging to the
 * {@link GTChemicalReactionPagedGrid} under the cursor on EMI recipe pages.
 *
 * <p>Wheel amounts over a grid page that grid instead of the recipe screen.
 * Fractional wheel amounts are accumulated so that only whole steps turn a page.
 * A drag over a grid is consumed only when the grid accepts it via
 * {@code scrollTo}.</p>
 */
@Mixin(value = RecipeScreen.class, remap = false)
public abstract class GTChemicalReactionScrollMixin {

    /** Fractional wheel amounts accumulate here until a whole page is reached. */
    @Unique
    private static double gt$chemicalScrollAccumulator;

    @Shadow
    private List<WidgetGroup> currentPage;

    /**
     * Mouse coordinates are shifted by the group origin because grid bounds are tested in
     * group-local space. The coordinates are then truncated to int, so 10.9 tests as 10. The first
     * matching grid is returned, or null if none matches.
     */
    @Unique
    private static GTChemicalReactionPagedGrid gt$gridAt(WidgetGroup group, double mouseX, double mouseY) {
        double localX = mouseX - group.x();
        double localY = mouseY - group.y();
        for (Widget widget : group.widgets) {
            if (widget instanceof GTChemicalReactionPagedGrid grid
                    && grid.getBounds().contains((int) localX, (int) localY)) {
                return grid;
            }
        }
        return null;
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void gt$scrollReactionGrids(double mouseX, double mouseY, double horizontalAmount, double verticalAmount,
                                        CallbackInfoReturnable<Boolean> cir) {
        // A zero vertical amount falls through to EMI, so purely horizontal scrolling is never
        // captured.
        if (verticalAmount == 0 || currentPage == null) {
            return;
        }
        for (WidgetGroup group : currentPage) {
            GTChemicalReactionPagedGrid grid = gt$gridAt(group, mouseX, mouseY);
            if (grid == null) {
                continue;
            }
            // For example, amounts 0.4, 0.4 and 0.4 build the accumulator to 0.4, 0.8 and then
            // 1.2. The third turns one page and leaves about 0.2. The int cast truncates toward
            // zero, so -1.5 yields -1 page and keeps -0.5.
            gt$chemicalScrollAccumulator += verticalAmount;
            int pages = (int) gt$chemicalScrollAccumulator;
            gt$chemicalScrollAccumulator -= pages;
            if (pages != 0) {
                // The sign is flipped, so a positive vertical amount calls scrollPages with a
                // negative count.
                grid.scrollPages(-pages);
            }
            // This returns true even when no whole page was reached, so small wheel movements over
            // a grid never scroll the recipe screen.
            cir.setReturnValue(true);
            return;
        }
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void gt$dragReactionScrollbar(double mouseX, double mouseY, int button, double dragX, double dragY,
                                          CallbackInfoReturnable<Boolean> cir) {
        if (currentPage == null) {
            return;
        }
        for (WidgetGroup group : currentPage) {
            GTChemicalReactionPagedGrid grid = gt$gridAt(group, mouseX, mouseY);
            // Unlike scrolling, a drag is claimed only when scrollTo accepts the group-local
            // point. Otherwise the next group is tried, and finally EMI's handler runs.
            if (grid == null || !grid.scrollTo(mouseX - group.x(), mouseY - group.y())) {
                continue;
            }
            cir.setReturnValue(true);
            return;
        }
    }

}
