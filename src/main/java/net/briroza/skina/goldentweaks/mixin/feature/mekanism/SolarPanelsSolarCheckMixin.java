/*
 * Applies the compact-space overrides to the nested SolarCheck helper of the solar panels add-on.
 * Both of its checks short-circuit when isCompact accepts the stored level: sky visibility becomes
 * true and the generation multiplier becomes peakMultiplier. Everywhere else the add-on's own
 * logic is used.
 */
package net.briroza.skina.goldentweaks.mixin.feature.mekanism;

import net.briroza.skina.goldentweaks.compat.mekanism.GTMekanismCompactSpace;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Named by string, so the add-on's nested class is never imported.
 */
@Mixin(
        targets = "com.pocky.solarpanels.tile.TileEntitySolarGenerator$SolarCheck",
        remap = false
)
public abstract class SolarPanelsSolarCheckMixin {

    @Final
    @Shadow
    protected Level world;

    @Final
    @Shadow
    private float peakMultiplier;

    /**
     * Cancels with true before the original check can run, so a compact level always counts as
     * having sky access here.
     */
    @Inject(method = "canSeeSun", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceCanSeeSun(CallbackInfoReturnable<Boolean> cir) {
        if (GTMekanismCompactSpace.isCompact(this.world)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Hands back the helper's own peakMultiplier, so the result depends only on the instance and
     * not on anything the original computes.
     */
    @Inject(method = "getGenerationMultiplier", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceGenerationMultiplier(CallbackInfoReturnable<Float> cir) {
        if (GTMekanismCompactSpace.isCompact(this.world)) {
            cir.setReturnValue(this.peakMultiplier);
        }
    }
}
