/*
 * Throttles aquatic animal spawning in Flavor Immersed Daily Argo's herding. Each call to
 * trySpawnWater is allowed through with the configured probability and is otherwise cancelled at
 * HEAD, before the original method does any work.
 */
package net.briroza.skina.goldentweaks.mixin.balance.flavorimmerseddailyargo;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.flavor_immersed_daily_argo.herding.AnimalSpawning", remap = false)
public abstract class AnimalSpawningMixin {

  @Inject(method = "trySpawnWater", at = @At("HEAD"), cancellable = true)
  private static void gt$scaleAquaticSpawning(
      @NotNull ServerLevel level, @NotNull ServerPlayer player,
      boolean saltwater, @NotNull CallbackInfo ci) {
    double chance = GoldenTweaksCommonConfig.getArgoAquaticSpawnChance();
    // A chance of 0 or less disables water spawns entirely without using the random source.
    if (chance <= 0.0D) {
      ci.cancel();
      return;
    }
    // A chance of 1 or more never cancels. With a chance of 0.25, a roll of 0.3 cancels and a roll
    // of 0.1 proceeds, so about one call in four goes through.
    if (chance < 1.0D && level.getRandom().nextDouble() >= chance) {
      ci.cancel();
    }
  }
}
