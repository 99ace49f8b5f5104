/*
 * Filters and rescales Refinery recipes according to the distillation augment installed. The
 * redirect wraps the manager lookup inside cacheRecipe: it first gets the normal recipe, then
 * reads the machine's augments through the invoker interface and checks the three specializations
 * in a fixed order. The first active one decides the result: a RefineryRecipeWrapper with scaled
 * energy and output, the unchanged recipe, or null when the recipe falls outside that
 * specialization.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thermal;

import cofh.thermal.core.util.managers.machine.RefineryRecipeManager;
import cofh.thermal.expansion.common.block.entity.machine.MachineRefineryBlockEntity;
import cofh.thermal.lib.util.recipes.IThermalInventory;
import cofh.thermal.lib.util.recipes.internal.IMachineRecipe;

import java.util.List;

import net.briroza.skina.goldentweaks.compat.thermal.GTThermalFantasyItems;
import net.briroza.skina.goldentweaks.compat.thermal.RefineryRecipeWrapper;
import net.briroza.skina.goldentweaks.compat.thermal.ThermalSpecializations;
import net.briroza.skina.goldentweaks.mixin.feature.thermal.accessor.AugmentableBlockEntityInvoker;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Refinery specializations: with a distillation augment installed, the Refinery only
 * accepts the recipes of that specialization. Concentrated-metal and oil-refining
 * recipes are wrapped with scaled energy and output.
 */
@Mixin(value = MachineRefineryBlockEntity.class, remap = false)
public abstract class MachineRefineryDistillationMixin {

    // Energy and output multipliers of the specialized recipes.
    private static final float CONCENTRATED_ENERGY_SCALE = 0.25F;
    /**
     * Concentrated-metal recipes use a quarter of the energy and yield twice the output; oil
     * refining uses double the energy for four times the output.
     */
    private static final int CONCENTRATED_OUTPUT_SCALE = 2;
    private static final float OIL_ENERGY_SCALE = 2.0F;
    private static final int OIL_OUTPUT_SCALE = 4;

    @Redirect(method = "cacheRecipe",
            at = @At(value = "INVOKE",
                    target = "Lcofh/thermal/core/util/managers/machine/RefineryRecipeManager;"
                            + "getRecipe(Lcofh/thermal/lib/util/recipes/IThermalInventory;)"
                            + "Lcofh/thermal/lib/util/recipes/internal/IMachineRecipe;"))
    private IMachineRecipe gt$specializedRecipe(RefineryRecipeManager manager,
                                                 IThermalInventory inv) {
        IMachineRecipe global = manager.getRecipe(inv);
        // Inventories that don't expose augments through the invoker get the unmodified recipe.
        if (!(inv instanceof AugmentableBlockEntityInvoker mi)) return global;

        List<ItemStack> augs = mi.gt$getAugmentsAsList();

        // If several specialization augments are installed, tray extraction wins, then oil, then
        // air, because each branch returns.
        if (ThermalSpecializations.isActive(augs, (Item) GTThermalFantasyItems.TRAY_DISTILLATION_EXTRACTION_AUGMENT.get()))
            return global != null && RefineryRecipeWrapper.isConcentratedMetal(global)
                    ? new RefineryRecipeWrapper(global, CONCENTRATED_ENERGY_SCALE, CONCENTRATED_OUTPUT_SCALE) : null;

        if (ThermalSpecializations.isActive(augs, (Item) GTThermalFantasyItems.OIL_DISTILLATION_AUGMENT.get()))
            return global != null && RefineryRecipeWrapper.isOilRefining(global)
                    ? new RefineryRecipeWrapper(global, OIL_ENERGY_SCALE, OIL_OUTPUT_SCALE) : null;

        // Air distillation only filters; a matching recipe comes back unwrapped, so its energy and
        // output stay as Thermal defines them.
        if (ThermalSpecializations.isActive(augs, (Item) GTThermalFantasyItems.AIR_DISTILLATION_AUGMENT.get()))
            return global != null && RefineryRecipeWrapper.isAirFractionation(global) ? global : null;

        // No specialization: leave stock Refinery behavior untouched.
        return global;
    }
}
