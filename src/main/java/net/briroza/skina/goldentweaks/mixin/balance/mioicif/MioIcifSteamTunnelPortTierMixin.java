/*
 * Raises the source tier reported by a steam tunnel power port when its rate exceeds what the HV
 * cable tier carries at 64 times its power rating. It then picks the first cable tier, in
 * CableTier.allTiers order, whose rating times 64 covers the rate, and converts that tier through
 * EnergyNetGlobal. Ports that are not power sources, or whose rate fits within HV, keep the
 * original tier.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.blockentity.generator.SteamTunnelPowerPortBlockEntity;
import com.miophas.singularity_iteration.core.api.energy.storage.CableTier;
import com.miophas.singularity_iteration.core.runtime.energy.grid.EnergyNetGlobal;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SteamTunnelPowerPortBlockEntity.class, remap = false)
public abstract class MioIcifSteamTunnelPortTierMixin {
    @Inject(method = "getSourceTier", at = @At("HEAD"), cancellable = true)
    private void gt$dynamicSourceTier(CallbackInfoReturnable<Integer> cir) {
        SteamTunnelPowerPortBlockEntity self = (SteamTunnelPowerPortBlockEntity) (Object) this;
        if (!self.isPowerSource()) {
            return;
        }

        long rate = self.rate();
        if (rate <= CableTier.HV.getPowerRating() * 64L) {
            return;
        }

        List<CableTier> tiers = CableTier.allTiers();
        for (int i = 0; i < tiers.size(); i++) {
            CableTier tier = tiers.get(i);
            long capacity = tier.getPowerRating() * 64L;
            // Capacity equal to the rate counts as enough, so a tier rated 100 would accept a rate
            // of exactly 6400.
            if (capacity >= rate) {
                cir.setReturnValue(EnergyNetGlobal.cableTierToSourceTier(tier));
                return;
            }
        }

        // If no tier's capacity reaches the rate, the last listed tier is reported.
        CableTier top = tiers.getLast();
        cir.setReturnValue(EnergyNetGlobal.cableTierToSourceTier(top));
    }
}
