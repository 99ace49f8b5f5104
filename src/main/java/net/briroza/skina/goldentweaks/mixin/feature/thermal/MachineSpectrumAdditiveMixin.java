/*
 * Speeds up a machine running a SpectrumCrystallizerRecipe and drives the recipe's additive
 * consumption. At the start of each server tick it recomputes processTick from baseProcessTick and
 * the recipe's growth acceleration. It also counts processing ticks in a per-machine field so that
 * consumeAdditive runs on every twentieth one.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thermal;

import cofh.thermal.lib.common.block.entity.MachineBlockEntity;
import cofh.thermal.lib.util.recipes.IMachineInventory;
import cofh.thermal.lib.util.recipes.internal.IMachineRecipe;

import net.briroza.skina.goldentweaks.compat.thermal.SpectrumCrystallizerRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Spectrum additive behavior for machines processing a {@link SpectrumCrystallizerRecipe}.
 *
 * - processTick is derived each tick from baseProcessTick scaled by the recipe's
 *   growth acceleration, clamped to [1, processMax]; baseProcessTick itself is
 *   never written.
 * - Once every 20 processing ticks the recipe gets to consume additive.
 *
 * The second counter resets whenever the machine is not processing such a recipe.
 */
@Mixin(value = MachineBlockEntity.class, remap = false)
public abstract class MachineSpectrumAdditiveMixin {

    @Shadow protected IMachineRecipe curRecipe;
    @Shadow protected int process, processMax, processTick, baseProcessTick;

    /**
     * Ticks counted since the last additive consumption; set back to zero whenever the machine is
     * idle or running some other recipe.
     */
    @Unique private int gt$spectrumAdditiveSecond;

    @Inject(method = "tickServer", at = @At("HEAD"))
    private void gt$spectrumAdditive(CallbackInfo ci) {
        // Only while the machine is processing (process > 0) a Spectrum recipe.
        if (process <= 0 || !(curRecipe instanceof SpectrumCrystallizerRecipe recipe)) {
            gt$spectrumAdditiveSecond = 0;
            return;
        }
        Level level = ((BlockEntity) (Object) this).getLevel();
        // Without a level the tick is skipped, and the counter is neither advanced nor reset.
        if (level == null) return;
        IMachineInventory inv = (IMachineInventory) (Object) this;

        // The float product is truncated: base 20 with acceleration 1.5 gives 30, and with
        // processMax 25 the clamp lowers it to 25; acceleration 0.02 gives 0, which the clamp
        // raises to 1.
        int fastTick = (int) (baseProcessTick * recipe.growthAcceleration(inv));
        // Clamp to [1, processMax].
        processTick = Math.max(1, Math.min(fastTick, processMax));

        // Consume cadence: once every 20 processing ticks.
        if (++gt$spectrumAdditiveSecond >= 20) {
            gt$spectrumAdditiveSecond = 0;
            recipe.consumeAdditive(inv, level.getRandom());
        }
    }
}
