/*
 * Injects at every return of the recipe widget's mouseClicked and overwrites its Boolean result,
 * whatever path the original body took.
 */
package net.briroza.skina.goldentweaks.mixin.fix.tmrv;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Makes TMRVRecipeWidget.mouseClicked always report the click as unhandled.
@Mixin(targets = "dev.nolij.toomanyrecipeviewers.impl.recipe.TMRVRecipeWidget", remap = false)
public abstract class TmrvRecipeWidgetClickMixin {

    @Inject(method = "mouseClicked", at = @At("RETURN"), cancellable = true)
    private void gt$doNotSwallowClick(int mouseX, int mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // The original body has already run, so the widget's own click handling still happens.
        // Only the flag handed back to the caller changes.
        cir.setReturnValue(false);
    }
}
