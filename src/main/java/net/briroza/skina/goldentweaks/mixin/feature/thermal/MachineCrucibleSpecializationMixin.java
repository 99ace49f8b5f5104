/*
 * Crucible specialization: with the lava production augment as its specialization, the Crucible
 * runs only recipes that melt into lava, at a tenth of the energy and twice the output, as its JEI
 * tab shows; any other recipe gives null and the machine idles.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thermal;

import cofh.thermal.core.util.managers.machine.CrucibleRecipeManager;
import cofh.thermal.expansion.common.block.entity.machine.MachineCrucibleBlockEntity;
import cofh.thermal.lib.util.recipes.IMachineInventory;
import cofh.thermal.lib.util.recipes.IThermalInventory;
import cofh.thermal.lib.util.recipes.internal.IMachineRecipe;

import net.briroza.skina.goldentweaks.compat.thermal.GTThermalFantasyItems;
import net.briroza.skina.goldentweaks.compat.thermal.RefineryRecipeWrapper;
import net.briroza.skina.goldentweaks.compat.thermal.ThermalSpecializations;
import net.briroza.skina.goldentweaks.mixin.feature.thermal.accessor.AugmentableBlockEntityInvoker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = MachineCrucibleBlockEntity.class, remap = false)
public abstract class MachineCrucibleSpecializationMixin {

    @Redirect(method = "cacheRecipe",
            at = @At(value = "INVOKE",
                    target = "Lcofh/thermal/core/util/managers/machine/CrucibleRecipeManager;"
                            + "getRecipe(Lcofh/thermal/lib/util/recipes/IThermalInventory;)"
                            + "Lcofh/thermal/lib/util/recipes/internal/IMachineRecipe;"))
    private IMachineRecipe gt$lavaRecipe(CrucibleRecipeManager manager, IThermalInventory inv) {
        IMachineRecipe global = manager.getRecipe(inv);
        if (inv instanceof AugmentableBlockEntityInvoker mi && inv instanceof IMachineInventory machine
                && ThermalSpecializations.isActive(mi.gt$getAugmentsAsList(), GTThermalFantasyItems.LAVA_PRODUCTION_AUGMENT.get())) {
            return global != null && RefineryRecipeWrapper.producesLava(global, machine) ? new RefineryRecipeWrapper(global, 0.1F, 2) : null;
        }
        return global;
    }
}
