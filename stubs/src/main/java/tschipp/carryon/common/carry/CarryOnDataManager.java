// Stand-in for Carry On (tschipp.carryon), written from the mod's callers.
package tschipp.carryon.common.carry;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

public final class CarryOnDataManager {
    private static final Map<Player, CarryOnData> DATA = new WeakHashMap<>();

    private CarryOnDataManager() {
    }

    public static CarryOnData getCarryData(Player player) {
        return DATA.get(player);
    }

    public static void setCarryData(Player player, CarryOnData data) {
        DATA.put(player, data);
    }
}
