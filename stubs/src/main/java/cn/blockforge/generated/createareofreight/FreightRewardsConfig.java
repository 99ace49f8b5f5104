// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight;

import java.util.List;
import java.util.Map;

import cn.blockforge.generated.createareofreight.api.reward.RewardEntry;
import cn.blockforge.generated.createareofreight.infrastructure.config.RewardPoolFileConfig;

public final class FreightRewardsConfig {
    /** What an order gives when neither its pool nor the default pool has rows. */
    public static final List<RewardEntry> EMERGENCY_POOL = List.of(new RewardEntry("minecraft:iron_nugget", 1.0, 1.0));

    private FreightRewardsConfig() {
    }

    /** A row "item=chance" or "item=chance,quantity"; null when it is not one. */
    public static RewardEntry parseGeneralEntry(String row) {
        int equals = row.lastIndexOf('=');
        if (equals <= 0) {
            return null;
        }
        String[] numbers = row.substring(equals + 1).split(",");
        try {
            double chance = Double.parseDouble(numbers[0].trim());
            double quantity = numbers.length > 1 ? Double.parseDouble(numbers[1].trim()) : 1.0;
            return new RewardEntry(row.substring(0, equals).trim(), chance, quantity);
        } catch (NumberFormatException notANumber) {
            return null;
        }
    }

    /** A row "pool|item=chance,quantity" as its pool and entry; null when it is not one. */
    public static Map.Entry<String, RewardEntry> parseSpecialEntry(String row) {
        int bar = row.indexOf('|');
        RewardEntry entry = bar < 0 ? null : parseGeneralEntry(row.substring(bar + 1));
        return entry == null ? null : Map.entry(row.substring(0, bar), entry);
    }

    public static String serializePoolEntry(RewardEntry entry) {
        return entry.itemId() + "=" + entry.chanceWeight() + "," + entry.quantityWeight();
    }

    /** The pool's rows, else the default pool's, else the emergency pool. */
    public static List<RewardEntry> poolFor(String poolId) {
        Map<String, List<RewardEntry>> pools = RewardPoolFileConfig.current().pools();
        List<RewardEntry> rewards = pools.get(poolId == null || poolId.isBlank() ? "default" : poolId);
        if (rewards == null || rewards.isEmpty()) {
            rewards = pools.get("default");
        }
        return rewards == null || rewards.isEmpty() ? EMERGENCY_POOL : rewards;
    }

    public static List<RewardEntry> generalRewards() {
        return RewardPoolFileConfig.current().generalRaw().stream().map(FreightRewardsConfig::parseGeneralEntry)
                .filter(entry -> entry != null).toList();
    }
}
