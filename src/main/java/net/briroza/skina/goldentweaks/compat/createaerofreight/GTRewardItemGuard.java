/*
 * Removes reward config rows whose item is not registered, logging each removed row once per
 * process. The public overload checks the item registry and treats air as missing; the
 * package-private overload takes the existence test as a parameter.
 */
package net.briroza.skina.goldentweaks.compat.createaerofreight;

import cn.blockforge.generated.createareofreight.FreightRewardsConfig;
import cn.blockforge.generated.createareofreight.compat.migration.NamespaceMigration;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public final class GTRewardItemGuard {
    /**
     * Shared across threads and never cleared. It is keyed by the raw row text, so filtering the
     * same row repeatedly warns only once.
     */
    private static final Set<String> REPORTED = ConcurrentHashMap.newKeySet();

    private GTRewardItemGuard() {
    }

    public static @NotNull List<String> filter(@NotNull List<String> entries, boolean special) {
        return filter(entries, special, itemId -> BuiltInRegistries.ITEM.containsKey(itemId)
                && !itemId.equals(ResourceLocation.withDefaultNamespace("air")));
    }

    static @NotNull List<String> filter(@NotNull List<String> entries, boolean special,
                                        @NotNull Predicate<ResourceLocation> exists) {
        return entries.stream().filter(raw -> {
            // Special rows yield their reward through the parsed entry's getValue, while general
            // rows are parsed directly. A null at either step counts as unparseable.
            var entry = special ? FreightRewardsConfig.parseSpecialEntry(raw) : null;
            var reward = special
                    ? entry == null ? null : entry.getValue()
                    : FreightRewardsConfig.parseGeneralEntry(raw);
            // Unparseable rows are kept untouched
            if (reward == null) {
                return true;
            }
            // The id is tested after NamespaceMigration.canonical, not in the form written in the
            // row.
            var itemId = NamespaceMigration.canonical(ResourceLocation.parse(reward.itemId()));
            if (exists.test(itemId)) {
                return true;
            }
            if (REPORTED.add(raw)) {
                GoldenTweaks.LOGGER.warn(
                        "[AeroFreight] Skipping nonexistent reward item {} in editor; entry: {}",
                        itemId, raw);
            }
            return false;
        }).toList();
    }
}
