/*
 * Replaces how freight rewards are chosen, counted, sized and ordered, using GTRewardSelection for
 * the selection logic. General rewards always come from the cargo type's pool, chosen by seed.
 * Chaos reward counts are derived from the seed. In rewardAmounts, each quantityWeight call is
 * scaled by its position, and the final list is reordered so specialties come first.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createaerofreight;

import cn.blockforge.generated.createareofreight.FreightRewards;
import cn.blockforge.generated.createareofreight.FreightRewardsConfig;
import cn.blockforge.generated.createareofreight.OrderRewardOptions;
import cn.blockforge.generated.createareofreight.api.reward.RewardEntry;

import java.util.List;

import net.briroza.skina.goldentweaks.compat.createaerofreight.GTRewardSelection;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FreightRewards.class, remap = false)
public abstract class FreightRewardsMixin {
    @Inject(method = "chooseRewards", at = @At("HEAD"), cancellable = true)
    private static void gt$choose(String cargoType, long seed, int count, CallbackInfoReturnable<List<RewardEntry>> cir) {
        cir.setReturnValue(GTRewardSelection.choose(FreightRewardsConfig.poolFor(cargoType), seed));
    }

    @ModifyVariable(method = "chooseChaosRewards", at = @At("HEAD"), argsOnly = true)
    private static int gt$chaosCount(int count, long seed, int original) { return GTRewardSelection.specialtyCount(seed); }

    /**
     * The ordinals follow the order of quantityWeight calls in rewardAmounts: the first is
     * multiplied by 4, so a weight of 2.0 becomes 8.0. If the call order in the target changes,
     * these scalings land on the wrong calls.
     */
    @Redirect(method = "rewardAmounts", at = @At(value = "INVOKE", target = "Lcn/blockforge/generated/createareofreight/api/reward/RewardEntry;quantityWeight()D", ordinal = 0))
    private static double gt$generalQuantity(RewardEntry entry) { return entry.quantityWeight() * 4D; }

    /**
     * The second call is scaled by 0.30, so a weight of 2.0 becomes 0.6.
     */
    @Redirect(method = "rewardAmounts", at = @At(value = "INVOKE", target = "Lcn/blockforge/generated/createareofreight/api/reward/RewardEntry;quantityWeight()D", ordinal = 1))
    private static double gt$fixedSpecialtyQuantity(RewardEntry entry) { return entry.quantityWeight() * 0.30D; }

    @Redirect(method = "rewardAmounts", at = @At(value = "INVOKE", target = "Lcn/blockforge/generated/createareofreight/api/reward/RewardEntry;quantityWeight()D", ordinal = 2))
    private static double gt$specialtyQuantity(RewardEntry entry) { return entry.quantityWeight() * 0.30D; }

    @Inject(method = "rewardAmounts", at = @At("RETURN"), cancellable = true)
    private static void gt$order(int scaledCount, double timeMultiplier, boolean late, List<RewardEntry> specialties, boolean fixedRewards, OrderRewardOptions options, CallbackInfoReturnable<List<FreightRewards.RewardAmount>> cir) {
        // The number of general rewards is passed along so specialtiesFirst can tell where the
        // general entries are in the computed amounts.
        cir.setReturnValue(GTRewardSelection.specialtiesFirst(cir.getReturnValue(), FreightRewardsConfig.generalRewards().size()));
    }
}
