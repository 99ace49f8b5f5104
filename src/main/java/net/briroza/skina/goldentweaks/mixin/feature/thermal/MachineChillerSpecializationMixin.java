/*
 * Chiller specialization: with the rare metal crystallization augment as its specialization, the
 * Chiller runs only recipes with a concentrated-metal fluid input, at a quarter of the energy and
 * twice the output, as its JEI tab shows; any other recipe gives null and the machine idles.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thermal;

import cofh.thermal.core.util.managers.machine.ChillerRecipeManager;
import cofh.thermal.expansion.common.block.entity.machine.MachineChillerBlockEntity;
import cofh.thermal.lib.util.recipes.IThermalInventory;
import cofh.thermal.lib.util.recipes.internal.IMachineRecipe;

import net.briroza.skina.goldentweaks.compat.thermal.GTThermalFantasyItems;
import net.briroza.skina.goldentweaks.compat.thermal.RefineryRecipeWrapper;
import net.briroza.skina.goldentweaks.compat.thermal.ThermalSpecializations;
import net.briroza.skina.goldentweaks.mixin.feature.thermal.accessor.AugmentableBlockEntityInvoker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = MachineChillerBlockEntity.class, remap = false)
public abstract class MachineChillerSpecializationMixin {

    @Redirect(method = "cacheRecipe",
            at = @At(value = "INVOKE",
                    target = "Lcofh/thermal/core/util/managers/machine/ChillerRecipeManager;"
                            + "getRecipe(Lcofh/thermal/lib/util/recipes/IThermalInventory;)"
                            + "Lcofh/thermal/lib/util/recipes/internal/IMachineRecipe;"))
    private IMachineRecipe gt$rareMetalRecipe(ChillerRecipeManager manager, IThermalInventory inv) {
        IMachineRecipe global = manager.getRecipe(inv);
        if (inv instanceof AugmentableBlockEntityInvoker mi
                && ThermalSpecializations.isActive(mi.gt$getAugmentsAsList(), GTThermalFantasyItems.RARE_METAL_CRYSTALLIZATION_AUGMENT.get())) {
            return global != null && RefineryRecipeWrapper.isConcentratedMetal(global) ? new RefineryRecipeWrapper(global, 0.25F, 2) : null;
        }
        return global;
    }
}
