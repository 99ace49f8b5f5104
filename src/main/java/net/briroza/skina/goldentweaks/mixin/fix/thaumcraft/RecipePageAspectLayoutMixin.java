/*
 * Cancels both Thaumonomicon aspect-cost layout builders at their head and returns the slot lists
 * computed by ThaumonomiconAspectCosts instead, so the original layout code never runs. Every
 * argument is passed through unchanged, and whatever list the replacement produces, including an
 * empty one, goes back to the caller as is.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import java.util.List;

import net.briroza.skina.goldentweaks.compat.thaumcraft.ThaumonomiconAspectCosts;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.client.gui.thaumonomicon.RecipePageLayout;

/**
 * Replaces the Thaumonomicon recipe page aspect cost layouts with the ones from
 * {@link ThaumonomiconAspectCosts}.
 */
@Mixin(value = RecipePageLayout.class, remap = false)
public abstract class RecipePageAspectLayoutMixin {

    /**
     * Replaces {@code centeredAspectCost(AspectList, int x, int y, int width)}.
     */
    @Inject(method = "centeredAspectCost", at = @At("HEAD"), cancellable = true)
    private static void gt$centeredAspectCost(AspectList aspects, int x, int y, int width,
            CallbackInfoReturnable<List<RecipePageLayout.AspectSlot>> cir) {
        // The width and both coordinates reach centered untouched, so any centring rule lives
        // there.
        cir.setReturnValue(ThaumonomiconAspectCosts.centered(aspects, x, y, width));
    }

    /**
     * Replaces {@code crucibleAspectCost(AspectList, int pageX, int pageY)}.
     */
    @Inject(method = "crucibleAspectCost", at = @At("HEAD"), cancellable = true)
    private static void gt$crucibleAspectCost(AspectList aspects, int pageX, int pageY,
            CallbackInfoReturnable<List<RecipePageLayout.AspectSlot>> cir) {
        // The page origin is forwarded as given, so crucible computes slot positions from it
        // itself.
        cir.setReturnValue(ThaumonomiconAspectCosts.crucible(aspects, pageX, pageY));
    }
}
