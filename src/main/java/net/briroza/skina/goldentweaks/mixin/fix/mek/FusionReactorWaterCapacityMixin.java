/*
 * Recomputes a Mekanism fusion reactor's water and steam tank limits from its current injection
 * rate, after the multiblock is created and after every injection rate change, so the tanks scale
 * with the rate set. Both hooks share one method that overwrites the shadowed maxWater and
 * maxSteam fields.
 */
package net.briroza.skina.goldentweaks.mixin.fix.mek;

import mekanism.generators.common.config.MekanismGeneratorsConfig;
import mekanism.generators.common.content.fusion.FusionReactorMultiblockData;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FusionReactorMultiblockData.class, remap = false)
public abstract class FusionReactorWaterCapacityMixin {
	@Shadow(remap = false)
	private int injectionRate;
	@Shadow(remap = false)
	private int maxWater;
	@Shadow(remap = false)
	private long maxSteam;

	@Inject(method = "onCreated", at = @At("TAIL"), remap = false)
	private void gt$recomputeTankCapacity(Level world, CallbackInfo ci) {
		this.gt$applyTankCapacity();
	}

	@Inject(method = "setInjectionRate", at = @At("RETURN"), remap = false)
	private void gt$recomputeTankCapacityAfterRate(int rate, CallbackInfo ci) {
		this.gt$applyTankCapacity();
	}

	@Unique
	private void gt$applyTankCapacity() {
		// Each capacity is the rate times the per-injection config value; for example, rate 4 and
		// a water setting of 1000 give maxWater 4000.
		this.maxWater = this.injectionRate
				* MekanismGeneratorsConfig.generators.fusionWaterPerInjection.get();
		this.maxSteam = this.injectionRate
				* MekanismGeneratorsConfig.generators.fusionSteamPerInjection.get();
	}
}
