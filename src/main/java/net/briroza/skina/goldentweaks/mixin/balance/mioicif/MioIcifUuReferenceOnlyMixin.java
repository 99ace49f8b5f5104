/*
 * When MIO_ICIF_DISABLE_UU_SOLVER is set, stops UuPricingLifecycle.rebuild from reading crafting
 * and processing recipes by redirecting its two catalog reads to return empty catalogs. Otherwise
 * each redirect forwards to the original read with the same arguments. The flag is read on each
 * rebuild, so a change applies the next time rebuild runs. Both redirects declare require = 1, so
 * Mixin reports an error if either call cannot be found in rebuild.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.processing.UuCraftingRecipes;
import com.miophas.singularity_iteration.common.processing.UuPricingLifecycle;
import com.miophas.singularity_iteration.common.processing.UuProcessingRecipes;
import com.miophas.singularity_iteration.core.runtime.uu.UuProcessingFamily;

import java.util.List;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.crafting.RecipeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = UuPricingLifecycle.class, remap = false)
public abstract class MioIcifUuReferenceOnlyMixin {
    @Redirect(
            method = "rebuild",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/miophas/singularity_iteration/common/processing/UuCraftingRecipes;read(Lnet/minecraft/world/item/crafting/RecipeManager;Lnet/minecraft/core/HolderLookup$Provider;)Lcom/miophas/singularity_iteration/common/processing/UuCraftingRecipes$Catalog;"
            ),
            require = 1
    )
    private static UuCraftingRecipes.Catalog goldentweaks$skipCraftingRecipes(
            RecipeManager manager,
            HolderLookup.Provider registries
    ) {
        if (GoldenTweaksCommonConfig.MIO_ICIF_DISABLE_UU_SOLVER.get()) {
            // Returns a catalog built from an empty list and 0, so rebuild receives no crafting
            // recipes.
            return new UuCraftingRecipes.Catalog(List.of(), 0);
        }
        return UuCraftingRecipes.read(manager, registries);
    }

    @Redirect(
            method = "rebuild",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/miophas/singularity_iteration/common/processing/UuProcessingRecipes;read(Lnet/minecraft/world/item/crafting/RecipeManager;Lnet/minecraft/core/HolderLookup$Provider;Lcom/miophas/singularity_iteration/core/runtime/uu/UuProcessingFamily$PricingPolicy;)Lcom/miophas/singularity_iteration/common/processing/UuProcessingRecipes$Catalog;"
            ),
            require = 1
    )
    private static UuProcessingRecipes.Catalog goldentweaks$skipProcessingRecipes(
            RecipeManager manager,
            HolderLookup.Provider registries,
            UuProcessingFamily.PricingPolicy policy
    ) {
        if (GoldenTweaksCommonConfig.MIO_ICIF_DISABLE_UU_SOLVER.get()) {
            // The same shortcut for processing recipes: the pricing policy goes unused, and the
            // catalog takes an empty list and two zeros.
            return new UuProcessingRecipes.Catalog(List.of(), 0, 0);
        }
        // With the flag off, the call passes through exactly as rebuild made it, policy included.
        return UuProcessingRecipes.read(manager, registries, policy);
    }
}
