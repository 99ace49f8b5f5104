/*
 * Replaces the brightness multiplier of Mekanism's solar generator with
 * GTMekanismCompactSpace.powerFraction() whenever the generator's level is compact.
 */
package net.briroza.skina.goldentweaks.mixin.feature.mekanism;

import mekanism.generators.common.tile.TileEntitySolarGenerator;

import net.briroza.skina.goldentweaks.compat.mekanism.GTMekanismCompactSpace;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TileEntitySolarGenerator.class, remap = false)
public abstract class TileEntitySolarGeneratorMixin {

    /**
     * Reads the level from the method's own argument. Setting the return value cancels the
     * original, while a non-compact level skips the branch and the original computes the
     * brightness as usual.
     */
    @Inject(method = "getBrightnessMultiplier", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceBrightness(Level world, CallbackInfoReturnable<Float> cir) {
        if (GTMekanismCompactSpace.isCompact(world)) {
            cir.setReturnValue(GTMekanismCompactSpace.powerFraction());
        }
    }
}
