/*
 * Redirects every ModConfigSpec.IntValue.get() call inside Thaumic Concilium's thaumaturge spawn
 * modify method so a GoldenTweaks config value can stand in for the configured spawn weight.
 */
package net.briroza.skina.goldentweaks.mixin.balance.thaumicconcilium;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "com.ilya3point999k.thaumicconcilium.common.entities.mobs.thaumaturge.ThaumaturgeModule$Spawns", remap = false)
public abstract class ThaumaturgeSpawnWeightMixin {

	@Redirect(
			method = "modify",
			at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/common/ModConfigSpec$IntValue;get()Ljava/lang/Object;"),
			remap = false
	)
	private Object gt$overrideSpawnWeight(ModConfigSpec.IntValue self) {
		int override = GoldenTweaksCommonConfig.getThaumaturgeSpawnWeightOverride();
		// A negative override keeps the original config value, e.g. -1 reads self.get(); 0 or more
		// is boxed and returned in its place.
		return override < 0 ? self.get() : override;
	}
}
