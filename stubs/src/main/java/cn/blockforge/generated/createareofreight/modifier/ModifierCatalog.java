// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.modifier;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.blockforge.generated.createareofreight.ModifierOrderConfig;
import cn.blockforge.generated.createareofreight.api.modifier.ModifierDefinition;

/** The order modifiers the config defines. */
public final class ModifierCatalog {
    private ModifierCatalog() {
    }

    /** Each reward-pool modifier row as a definition whose value is its rewardPool, by id. */
    public static Map<String, ModifierDefinition> currentDefinitions() {
        Map<String, ModifierDefinition> definitions = new LinkedHashMap<>();
        for (String row : ModifierOrderConfig.REWARD_POOL_MODIFIERS.get()) {
            String[] parts = row.split("\\|");
            int score = 0;
            String pool = "";
            for (String part : parts) {
                if (part.startsWith("score=")) {
                    score = Integer.parseInt(part.substring(6));
                } else if (part.startsWith("rewardPool=")) {
                    pool = part.substring(11);
                }
            }
            String id = "reward_pool/" + parts[0];
            definitions.put(id, new ModifierDefinition(id, "reward_pool", parts[0], "modifier.create_aerofreight.reward_pool", score, pool));
        }
        return definitions;
    }
}
