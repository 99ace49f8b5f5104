// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.upgrades;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/** Which upgrade cards each machine accepts, and how many of each. */
public final class Upgrades {
    private static final Map<Item, Map<Item, Integer>> MAX_BY_MACHINE = new HashMap<>();
    private static final Map<Item, String> TOOLTIP_GROUPS = new HashMap<>();

    private Upgrades() {
    }

    public static void add(ItemLike upgradeCard, ItemLike upgradableObject, int maxSupported, String tooltipGroup) {
        MAX_BY_MACHINE.computeIfAbsent(upgradableObject.asItem(), machine -> new HashMap<>()).put(upgradeCard.asItem(), maxSupported);
        TOOLTIP_GROUPS.put(upgradeCard.asItem(), tooltipGroup);
    }

    public static int getMaxInstallable(ItemLike upgradeCard, ItemLike upgradableObject) {
        return MAX_BY_MACHINE.getOrDefault(upgradableObject.asItem(), Map.of()).getOrDefault(upgradeCard.asItem(), 0);
    }

    public static String getTooltipGroup(ItemLike upgradeCard) {
        return TOOLTIP_GROUPS.get(upgradeCard.asItem());
    }
}
