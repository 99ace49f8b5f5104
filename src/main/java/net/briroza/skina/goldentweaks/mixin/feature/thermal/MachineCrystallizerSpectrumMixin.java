/*
 * Lets the Crystallizer grow Spectrum crystallarieum recipes. With the crystallarieum growing
 * augment as its specialization, the recipe lookup in cacheRecipe answers the
 * SpectrumCrystallizerRecipe built from the machine's seed and fluid, or null when none fits (the
 * machine then idles), and MachineSpectrumAdditiveMixin drives the running recipe. Without the
 * augment the stock lookup stands.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thermal;

import cofh.thermal.core.util.managers.machine.CrystallizerRecipeManager;
import cofh.thermal.expansion.common.block.entity.machine.MachineCrystallizerBlockEntity;
import cofh.thermal.lib.util.recipes.IThermalInventory;
import cofh.thermal.lib.util.recipes.internal.IMachineRecipe;

import net.briroza.skina.goldentweaks.compat.thermal.SpectrumCrystallizerRecipe;
import net.briroza.skina.goldentweaks.compat.thermal.ThermalCrystallarieumAugment;
import net.briroza.skina.goldentweaks.mixin.feature.thermal.accessor.AugmentableBlockEntityInvoker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = MachineCrystallizerBlockEntity.class, remap = false)
public abstract class MachineCrystallizerSpectrumMixin {

    @Redirect(method = "cacheRecipe",
            at = @At(value = "INVOKE",
                    target = "Lcofh/thermal/core/util/managers/machine/CrystallizerRecipeManager;"
                            + "getRecipe(Lcofh/thermal/lib/util/recipes/IThermalInventory;)"
                            + "Lcofh/thermal/lib/util/recipes/internal/IMachineRecipe;"))
    private IMachineRecipe gt$spectrumRecipe(CrystallizerRecipeManager manager, IThermalInventory inv) {
        if (inv instanceof AugmentableBlockEntityInvoker mi && ThermalCrystallarieumAugment.isActive(mi.gt$getAugmentsAsList())) {
            return SpectrumCrystallizerRecipe.findFor(inv, manager);
        }
        return manager.getRecipe(inv);
    }
}
