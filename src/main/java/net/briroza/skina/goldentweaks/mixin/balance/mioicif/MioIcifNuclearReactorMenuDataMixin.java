/*
 * Scales the energy-capacity value reported by the nuclear reactor menu's data object by the
 * effective reactor multiplier. Only the int literal 1000000 inside get is swapped, so the menu
 * uses the same factor that the reactor output mixin applies to the generator itself.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_nuclear_reactor_generator$1", remap = false)
public abstract class MioIcifNuclearReactorMenuDataMixin {
    @ModifyConstant(method = "get", constant = @Constant(intValue = 1000000))
    private static int gt$menuEnergyCapacity(int original) {
        return original * GoldenTweaksCommonConfig.getEffectiveMioIcifReactorMultiplier();
    }
}
