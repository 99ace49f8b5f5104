// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cn.blockforge.generated.createareofreight.api.reward.RewardEntry;
import cn.blockforge.generated.createareofreight.application.order.WeightedSelector;

public final class FreightRewards {
    private FreightRewards() {
    }

    /** An amount of one item an order pays. */
    public record RewardAmount(String itemId, int count) {
    }

    /** Up to count rewards of the cargo type's pool, drawn by chance weight without repeats. */
    public static List<RewardEntry> chooseRewards(String cargoType, long seed, int count) {
        return draw(FreightRewardsConfig.poolFor(cargoType), seed, count);
    }

    /** Up to count rewards of the given pool, for a chaos order. */
    public static List<RewardEntry> chooseChaosRewards(long seed, int count, List<RewardEntry> pool) {
        return draw(pool, seed, count);
    }

    private static List<RewardEntry> draw(List<RewardEntry> pool, long seed, int count) {
        List<RewardEntry> left = new ArrayList<>(pool);
        List<RewardEntry> chosen = new ArrayList<>();
        Random random = new Random(seed);
        while (chosen.size() < count && !left.isEmpty()) {
            RewardEntry entry = WeightedSelector.select(left, RewardEntry::chanceWeight, random::nextDouble);
            if (entry == null) {
                break;
            }
            chosen.add(entry);
            left.remove(entry);
        }
        return chosen;
    }

    /**
     * The general rewards, then the specialties: each count is its quantity weight times the order's
     * scaled count, times the time multiplier unless the rewards are fixed, halved when late.
     */
    public static List<RewardAmount> rewardAmounts(int scaledCount, double timeMultiplier, boolean late, List<RewardEntry> specialties,
            boolean fixedRewards, OrderRewardOptions options) {
        List<RewardAmount> amounts = new ArrayList<>();
        for (RewardEntry entry : FreightRewardsConfig.generalRewards()) {
            amounts.add(new RewardAmount(entry.itemId(), count(entry.quantityWeight() * timeMultiplier, scaledCount, late)));
        }
        for (RewardEntry entry : specialties) {
            double weight;
            if (fixedRewards) {
                weight = entry.quantityWeight();
            } else {
                weight = entry.quantityWeight() * timeMultiplier;
            }
            amounts.add(new RewardAmount(entry.itemId(), count(weight, scaledCount, late)));
        }
        return amounts;
    }

    private static int count(double weight, int scaledCount, boolean late) {
        return Math.max(1, (int) Math.round(weight * scaledCount * (late ? 0.5 : 1.0)));
    }
}
