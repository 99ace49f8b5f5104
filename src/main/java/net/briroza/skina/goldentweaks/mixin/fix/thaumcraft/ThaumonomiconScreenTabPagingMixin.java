/*
 * Adds paging to the Thaumonomicon category tabs, with ThaumonomiconTabPaging holding the shared
 * page state. Rendering and click handling both receive the category list cut down to the current
 * page. As a result, the tab drawn at a position and the tab a click there hits come from the same
 * slice. Before any category hit test, a click is first checked against the paging arrows. An
 * arrow click changes the page and returns true, skipping the original handler.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import net.briroza.skina.goldentweaks.compat.thaumcraft.ThaumonomiconTabPaging;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.client.gui.ThaumonomiconData;
import thaumcraft.client.gui.ThaumonomiconScreen;

@Mixin(value = ThaumonomiconScreen.class, remap = false)
public abstract class ThaumonomiconScreenTabPagingMixin {

    /**
     * Wraps the {@code bookCategories()} calls in {@code renderResearchMap} and
     * {@code handleMapCategoryClick} so both rendering and clicks see only the current page of tabs.
     */
    @WrapOperation(
            method = {"renderResearchMap", "handleMapCategoryClick"},
            at = @At(value = "INVOKE",
                     target = "Lthaumcraft/client/gui/ThaumonomiconScreen;bookCategories()Ljava/util/List;")
    )
    private List<ThaumonomiconData.Category> gt$pagedCategories(ThaumonomiconScreen screen,
            Operation<List<ThaumonomiconData.Category>> original) {
        // The original call still supplies the full list, and slice narrows it afterwards, so the
        // page always cuts from the current categories.
        return ThaumonomiconTabPaging.slice(original.call(screen));
    }

    /**
     * Handles clicks on the paging arrows before any category click is processed, so arrow
     * clicks are not mistaken for a category click.
     */
    @Inject(method = "handleMapCategoryClick", at = @At("HEAD"), cancellable = true)
    private void gt$handleTabPagingClick(double mouseX, double mouseY, CallbackInfoReturnable<Boolean> cir) {
        // When hasPages is false the arrow areas are not tested, and clicks there go to the normal
        // category handling.
        if (!ThaumonomiconTabPaging.hasPages()) {
            return;
        }
        // A click on neither arrow leaves cir unset, so the original handler runs.
        if (ThaumonomiconTabPaging.insidePrevious(mouseX, mouseY)) {
            // page() - 1 is passed without a bounds check here, so any range limit is up to
            // setPage.
            ThaumonomiconTabPaging.setPage(ThaumonomiconTabPaging.page() - 1);
            // Returning true marks the click handled and cancels the method before it looks for a
            // category.
            cir.setReturnValue(true);
        } else if (ThaumonomiconTabPaging.insideNext(mouseX, mouseY)) {
            ThaumonomiconTabPaging.setPage(ThaumonomiconTabPaging.page() + 1);
            cir.setReturnValue(true);
        }
    }
}
