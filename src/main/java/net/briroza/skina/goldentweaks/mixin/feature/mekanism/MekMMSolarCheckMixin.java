/*
 * Overrides both checks of the solar helper nested in the MekMM world utilities. In a compact
 * level it reports that the sun is visible and returns the helper's own peak multiplier. In other
 * levels both original methods run.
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
 * The nested target is named by string, so no import of it is needed, and remap=false leaves
 * member names unmapped.
 */
@Mixin(targets = "com.jerry.mekmm.common.util.WorldUtil$SolarCheck", remap = false)
public abstract class MekMMSolarCheckMixin {

    @Shadow
    @Final
    protected Level world;

    @Shadow
    protected float peakMultiplier;

    /**
     * Setting a return value at HEAD cancels the call, so the original sky check is skipped
     * entirely for compact levels.
     */
    @Inject(method = "canSeeSun", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceCanSeeSun(CallbackInfoReturnable<Boolean> cir) {
        if (GTMekanismCompactSpace.isCompact(this.world)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * The result is this instance's shadowed peakMultiplier field, and the original multiplier
     * calculation never runs.
     */
    @Inject(method = "getProductionMultiplier", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceProductionMultiplier(CallbackInfoReturnable<Float> cir) {
        if (GTMekanismCompactSpace.isCompact(this.world)) {
            cir.setReturnValue(this.peakMultiplier);
        }
    }
}
