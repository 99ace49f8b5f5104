/*
 * After EMI has baked its recipe lookups: the id map becomes an open-addressing map, one-recipe
 * lists become singleton lists, and the workstations' recipe lists share their arrays.
 */
package net.briroza.skina.goldentweaks.mixin.fix.emi;

import dev.emi.emi.registry.EmiRecipes;

import net.briroza.skina.goldentweaks.compat.emi.GTRecipeIndexes;
import net.briroza.skina.goldentweaks.compat.emi.GTWorkstationRecipes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EmiRecipes.class, remap = false)
public abstract class EmiRecipesCompactMixin {
    @Inject(method = "bake", at = @At("TAIL"))
    private static void gt$compact(CallbackInfo ci) {
        EmiRecipes.byId = GTRecipeIndexes.compactIds(EmiRecipes.byId);
        GTRecipeIndexes.compactSmallLists(EmiRecipes.byOutput);
        GTWorkstationRecipes.compact(EmiRecipes.byWorkstation);
    }
}
