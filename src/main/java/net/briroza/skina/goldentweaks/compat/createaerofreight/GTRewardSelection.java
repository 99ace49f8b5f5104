/*
 * Picks, orders and pages rewards deterministically from a seed. specialtyCount sets how many
 * non-guaranteed rewards choose aims for; specialtiesFirst reorders a general-then-specialty list;
 * page shows a slice that rotates with time.
 */
package net.briroza.skina.goldentweaks.compat.createaerofreight;

import cn.blockforge.generated.createareofreight.api.reward.RewardEntry;
import cn.blockforge.generated.createareofreight.application.order.WeightedSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

public final class GTRewardSelection {
    private GTRewardSelection() {
    }

    public static int specialtyCount(long seed) {
        // Normally distributed around 6, clamped to 1..18
        var random = new Random(seed ^ 0x4754524557415244L);
        var count = Math.round(6D + random.nextGaussian() * 3D);
        return (int) Math.clamp(count, 1D, 18D);
    }

    public static @NotNull List<RewardEntry> choose(@NotNull List<RewardEntry> eligible, long seed) {
        final int maxEntries = 18;
        // Guaranteed entries come first, capped at 18. Because target is at least their count,
        // none are dropped when specialtyCount is lower, e.g. three guaranteed entries with a
        // count of 6 lead to three weighted draws.
        var chosen = new ArrayList<>(eligible.stream().filter(RewardEntry::guaranteed).limit(maxEntries).toList());
        var pool = new ArrayList<>(eligible.stream().filter(entry -> !entry.guaranteed()).toList());
        var random = new Random(seed);
        int target = Math.min(maxEntries, Math.max(chosen.size(), specialtyCount(seed)));
        while (chosen.size() < target && !pool.isEmpty()) {
            // Each pick is removed from the pool, so draws are without replacement. A null result
            // stops the loop early, and the same seed and input order give the same result.
            var selected = WeightedSelector.select(pool, RewardEntry::chanceWeight, random::nextDouble);
            if (selected == null) {
                break;
            }
            chosen.add(selected);
            pool.remove(selected);
        }
        return List.copyOf(chosen);
    }

    public static <T> @NotNull List<T> specialtiesFirst(@NotNull List<T> rewards, int configuredGeneralCount) {
        int generalCount = Math.min(configuredGeneralCount, rewards.size());
        // Assumes general rewards come first. Up to 18 specialties are moved ahead of them and any
        // beyond that are dropped, e.g. 25 rewards with 5 general give indices 5..22, then 0..4.
        var result = new ArrayList<>(rewards.subList(generalCount, Math.min(rewards.size(), generalCount + 18)));
        result.addAll(rewards.subList(0, generalCount));
        return List.copyOf(result);
    }

    public static <T> @NotNull List<T> page(@NotNull List<T> entries, int maxSlots, long nowMillis) {
        int slots = Math.clamp(maxSlots, 0, 6);
        if (slots == 0 || entries.isEmpty()) {
            return List.of();
        }
        // Rotate to the next page every two seconds
        int pageCount = (entries.size() + slots - 1) / slots;
        // pageCount is rounded up, and floorMod keeps negative times in range. For example, 14
        // entries with 6 slots make 3 pages; at 5000 ms, 5000/2000 = 2, so the offset is 12 and
        // the result is entries 12..13 as a subList view.
        int offset = Math.floorMod(nowMillis / 2000L, pageCount) * slots;
        return entries.subList(offset, Math.min(offset + slots, entries.size()));
    }
}
