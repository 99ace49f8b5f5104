// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.research;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The items each player has scanned with the thaumometer. */
public final class ThaumometerScanManager {
    private static final Map<Player, Set<Item>> SCANNED = new WeakHashMap<>();

    private ThaumometerScanManager() {
    }

    public static boolean hasBeenScanned(Player player, ItemStack stack) {
        return SCANNED.getOrDefault(player, Set.of()).contains(stack.getItem());
    }

    public static void scan(Player player, ItemStack stack) {
        SCANNED.computeIfAbsent(player, p -> new HashSet<>()).add(stack.getItem());
    }
}
