/*
 * Makes EMI's RecipeDisplay.getWidgets act as if showRecipeDecorators were enabled, whatever the
 * user's config says.
 */
package net.briroza.skina.goldentweaks.mixin.fix.emi;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import dev.emi.emi.screen.RecipeDisplay;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = RecipeDisplay.class, remap = false)
public abstract class EmiRecipeDecoratorsMixin {

    /**
     * Only this static field read inside getWidgets is replaced; the stored config value itself is
     * left untouched.
     */
    @ModifyExpressionValue(method = "getWidgets", at = @At(value = "FIELD",
            target = "Ldev/emi/emi/config/EmiConfig;showRecipeDecorators:Z",
            opcode = Opcodes.GETSTATIC))
    private boolean goldentweaks$restoreRecipeDecorators(boolean original) {
        return true;
    }
}
