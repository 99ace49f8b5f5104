/*
 * Removes the iron-nugget fallback from reward pools. The emergency pool is read as an empty list,
 * and a default-path result that is nothing but an iron nugget is cleared after poolFor returns.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createaerofreight;

import cn.blockforge.generated.createareofreight.FreightRewardsConfig;
import cn.blockforge.generated.createareofreight.api.reward.RewardEntry;
import cn.blockforge.generated.createareofreight.infrastructure.config.RewardPoolFileConfig;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FreightRewardsConfig.class, remap = false)
public abstract class FreightRewardsConfigMixin {
    /**
     * Each GETSTATIC of EMERGENCY_POOL inside poolFor reads an empty immutable list instead.
     */
    @Redirect(method = "poolFor", at = @At(value = "FIELD", target = "Lcn/blockforge/generated/createareofreight/FreightRewardsConfig;EMERGENCY_POOL:Ljava/util/List;", opcode = org.objectweb.asm.Opcodes.GETSTATIC))
    private static List<RewardEntry> gt$noEmergencyIron() { return List.of(); }

    @Inject(method = "poolFor", at = @At("RETURN"), cancellable = true)
    private static void gt$noDefaultIron(String poolId, CallbackInfoReturnable<List<RewardEntry>> cir) {
        List<RewardEntry> rewards = cir.getReturnValue();
        // A null id is looked up as "default", which matches the fallback the code treats as
        // default below.
        List<RewardEntry> configured = RewardPoolFileConfig.current().pools().get(poolId == null ? "default" : poolId);
        // The result counts as coming from the default path when the id is missing, blank or
        // "default", or when the named pool is absent or empty in the current config.
        boolean usesDefault = poolId == null || poolId.isBlank() || "default".equals(poolId) || configured == null || configured.isEmpty();
        // Only a result of exactly one entry, minecraft:iron_nugget, is cleared. For example, an
        // unconfigured pool "x" returning [iron_nugget] becomes empty, while a configured pool
        // whose only entry is an iron nugget is kept.
        if (usesDefault && rewards.size() == 1 && "minecraft:iron_nugget".equals(rewards.getFirst().itemId())) cir.setReturnValue(List.of());
    }
}
