/*
 * Extends Thermal's Crystallizer recipe manager so Spectrum crystallarieum inputs are accepted.
 * Every refresh first rebuilds the SpectrumCrystallarieumRecipes index from the new RecipeManager,
 * and the validItem and validFluid checks then consult that index. Both validators can only widen
 * what is accepted: they force true for Spectrum seeds or fluids and otherwise leave the stock
 * check to decide.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thermal;

import cofh.thermal.core.util.managers.machine.CrystallizerRecipeManager;

import net.briroza.skina.goldentweaks.compat.thermal.SpectrumCrystallarieumRecipes;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Merges Spectrum seeds and crystallisation fluids into the Crystallizer.
 * Re-indexes the Spectrum recipes whenever the Thermal recipe manager refreshes,
 * and extends the manager's seed/fluid validators to accept them.
 */
@Mixin(value = CrystallizerRecipeManager.class, remap = false)
public abstract class CrystallizerRecipeManagerSpectrumMixin {

    /**
     * At HEAD, the Spectrum index is rebuilt before Thermal's own refresh logic runs, from the
     * same RecipeManager it receives.
     */
    @Inject(method = "refresh", at = @At("HEAD"))
    private void gt$indexSpectrumRecipes(RecipeManager recipeManager, HolderLookup.Provider registries,
                                         PotionBrewing potionBrewing, CallbackInfo ci) {
        SpectrumCrystallarieumRecipes.refresh(recipeManager);
    }

    @Inject(method = "validItem", at = @At("HEAD"), cancellable = true)
    private void gt$allowSpectrumSeed(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (SpectrumCrystallarieumRecipes.isSeed(stack)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * As with seeds, a false answer from isFluid does not cancel, so Thermal's own fluid rules
     * still apply.
     */
    @Inject(method = "validFluid", at = @At("HEAD"), cancellable = true)
    private void gt$allowSpectrumFluid(FluidStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (SpectrumCrystallarieumRecipes.isFluid(stack)) {
            cir.setReturnValue(true);
        }
    }
}
