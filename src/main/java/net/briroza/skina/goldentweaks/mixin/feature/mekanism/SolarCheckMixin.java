/*
 * Gives the solar generator's nested SolarCheck helper in Mekanism Generators the same
 * compact-space treatment. The sun counts as visible and the generation multiplier is pinned to
 * the helper's own peakMultiplier. Levels that isCompact rejects fall through to the original
 * code.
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

@Mixin(
        targets = "mekanism.generators.common.tile.TileEntitySolarGenerator$SolarCheck",
        remap = false
)
public abstract class SolarCheckMixin {

    /**
     * Shadowed from the target so the injectors can read the level and peak value held by the
     * helper instance.
     */
    @Final
    @Shadow
    protected Level world;

    @Final
    @Shadow
    private float peakMultiplier;

    /**
     * Answering true at HEAD skips the original sky check for compact levels. Otherwise it returns
     * normally and the original runs.
     */
    @Inject(method = "canSeeSun", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceCanSeeSun(CallbackInfoReturnable<Boolean> cir) {
        if (GTMekanismCompactSpace.isCompact(this.world)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Returns the instance's peakMultiplier in place of the computed multiplier, but only when the
     * helper's level is compact.
     */
    @Inject(method = "getGenerationMultiplier", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceGenerationMultiplier(CallbackInfoReturnable<Float> cir) {
        if (GTMekanismCompactSpace.isCompact(this.world)) {
            cir.setReturnValue(this.peakMultiplier);
        }
    }
}
