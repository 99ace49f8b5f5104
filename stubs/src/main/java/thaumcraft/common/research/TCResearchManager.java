// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.research;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

/** The research each player has completed. */
public final class TCResearchManager {
    private static final Map<Player, Set<String>> COMPLETED = new WeakHashMap<>();

    private TCResearchManager() {
    }

    public static boolean has(Player player, String research) {
        return research == null || research.isEmpty() || COMPLETED.getOrDefault(player, Set.of()).contains(research);
    }

    public static void complete(Player player, String research) {
        COMPLETED.computeIfAbsent(player, p -> new HashSet<>()).add(research);
    }
}
