/*
 * Caps the entropy variation reaction chamber's speed multiplier at a configured maximum whenever
 * its upgrades change.
 */
package net.briroza.skina.goldentweaks.mixin.fix.ae2cs;

import io.github.lounode.ae2cs.common.block.entity.EntropyVariationReactionChamberBlockEntity;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntropyVariationReactionChamberBlockEntity.class, remap = false)
public abstract class EntropyReactionChamberSpeedMixin {

    /**
     * Binds to the block entity's own private field, so writes here change the value the chamber
     * uses.
     */
    @Shadow(remap = false)
    private int speedMultiplier;

    /**
     * Runs at the tail of the method, after the original code has recomputed the multiplier, so
     * the cap overrides it.
     */
    @Inject(method = "onUpgradesChanged", at = @At("TAIL"), remap = false)
    private void goldentweaks$capSpeedMultiplier(CallbackInfo ci) {
        int max = GoldenTweaksCommonConfig.getEntropyReactionMaxSpeedMultiplier();
        // Only lowers the value. For example, a computed 8 with a max of 4 becomes 4, while 3
        // stays 3.
        if (this.speedMultiplier > max) {
            this.speedMultiplier = max;
        }
    }
}
