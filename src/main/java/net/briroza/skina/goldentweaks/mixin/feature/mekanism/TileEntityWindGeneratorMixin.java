/*
 * Fixes the Mekanism wind generator's output in compact levels. Its multiplier is forced to 1.0
 * and its current generation to the configured maximum scaled by powerFraction.
 */
package net.briroza.skina.goldentweaks.mixin.feature.mekanism;

import mekanism.api.math.MathUtils;
import mekanism.generators.common.config.MekanismGeneratorsConfig;
import mekanism.generators.common.tile.TileEntityWindGenerator;

import net.briroza.skina.goldentweaks.compat.mekanism.GTMekanismCompactSpace;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TileEntityWindGenerator.class, remap = false)
public abstract class TileEntityWindGeneratorMixin {

    /**
     * Returns 1.0D for a compact level, cancelling the original multiplier computation.
     */
    @Inject(method = "getMultiplier", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceMultiplier(CallbackInfoReturnable<Double> cir) {
        if (GTMekanismCompactSpace.isCompact(((BlockEntity) (Object) this).getLevel())) {
            cir.setReturnValue(1.0D);
        }
    }

    /**
     * Computes generation directly and skips the original. For example, a configured
     * windGenerationMax of 480 and a power fraction of 0.5 give 240.0, which clampToLong turns
     * into 240.
     */
    @Inject(method = "getCurrentGeneration", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceGeneration(CallbackInfoReturnable<Long> cir) {
        if (GTMekanismCompactSpace.isCompact(((BlockEntity) (Object) this).getLevel())) {
            // The maximum is read from config on every call, so a changed value takes effect
            // without a restart of this code.
            double max = MekanismGeneratorsConfig.generators.windGenerationMax.get();
            // clampToLong keeps a product too large for a long from overflowing when converted.
            cir.setReturnValue(MathUtils.clampToLong(max * GTMekanismCompactSpace.powerFraction()));
        }
    }
}
