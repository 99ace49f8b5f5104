/*
 * Replaces the brightness multiplier of the solar panels add-on's generator with
 * GTMekanismCompactSpace.powerFraction() in compact levels.
 */
package net.briroza.skina.goldentweaks.mixin.feature.mekanism;

import net.briroza.skina.goldentweaks.compat.mekanism.GTMekanismCompactSpace;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.pocky.solarpanels.tile.TileEntitySolarGenerator", remap = false)
public abstract class SolarPanelsSolarGeneratorMixin {

    /**
     * The level arrives as the target method's parameter, so no shadow field is needed. A
     * non-compact level leaves the return value unset and the original method runs.
     */
    @Inject(method = "getBrightnessMultiplier", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceBrightness(Level world, CallbackInfoReturnable<Float> cir) {
        if (GTMekanismCompactSpace.isCompact(world)) {
            cir.setReturnValue(GTMekanismCompactSpace.powerFraction());
        }
    }
}
