/*
 * Adds a connectivity check after Thaumcraft's canRemoveBlank decides whether a research-note hex
 * may be removed. When the original allows the removal, a breadth-first flood fill over the note's
 * remaining hexes tests whether the type-1 hexes would still form one connected group without the
 * removed hex. If they would not, the answer is turned to false.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.common.research.HexUtils;
import thaumcraft.common.research.ResearchNoteData;

/**
 * Keeps the upstream blank-removal rules and additionally vetoes any removal that would split the remaining
 * type-1 hexes into disconnected groups.
 */
@Mixin(value = ResearchNoteData.class, remap = false)
public class ResearchNoteDataIsolationMixin {

    @Inject(method = "canRemoveBlank(Ljava/util/Map;Lthaumcraft/common/research/HexUtils$Hex;)Z", at = @At("RETURN"), cancellable = true)
    private static void gt$disallowIsolation(
            final Map<String, ResearchNoteData.HexEntry> current,
            final HexUtils.Hex hex,
            final CallbackInfoReturnable<Boolean> cir
    ) {
        // Runs at RETURN and only turns true into false; an upstream refusal is left as it is.
        if (cir.getReturnValueZ() && gt$splitsTargets(current, hex)) cir.setReturnValue(false);
    }

    @Unique
    private static boolean gt$splitsTargets(
            final Map<String, ResearchNoteData.HexEntry> current,
            final HexUtils.Hex removed
    ) {
        final String removedKey = removed.key();
        // The removed hex is left out of the targets even when it is type 1.
        final Set<String> targets = new HashSet<>();
        for (Map.Entry<String, ResearchNoteData.HexEntry> e : current.entrySet()) {
            if (!e.getKey().equals(removedKey) && e.getValue().type() == 1) targets.add(e.getKey());
        }
        // Zero or one target cannot be split, so no search is needed.
        if (targets.size() < 2) return false;

        // Flood from one target through the remaining hexes; a target left unreached has been
        // split off by the removal.
        final Set<String> visited = new HashSet<>();
        final ArrayDeque<HexUtils.Hex> queue = new ArrayDeque<>();
        // Any target can start the search, because reachability between hexes works both ways.
        final String start = targets.iterator().next();
        visited.add(start);
        queue.add(current.get(start).hex());
        while (!queue.isEmpty()) {
            final HexUtils.Hex h = queue.removeFirst();
            // Six faces, one for each neighbour of a hex.
            for (int face = 0; face < 6; face++) {
                final HexUtils.Hex nb = h.neighbour(face);
                final String key = nb.key();
                // The flood passes through any hex in the map, whatever its type, but never
                // through the removed hex or off the note.
                if (key.equals(removedKey) || !current.containsKey(key)) continue;
                // visited.add returns false for a key already seen, so each hex is queued at most
                // once.
                if (visited.add(key)) queue.addLast(nb);
            }
        }
        // Example: targets A and C are joined only through B; removing B leaves C unreached, so
        // this returns true and the removal is vetoed.
        for (String key : targets) if (!visited.contains(key)) return true;
        return false;
    }
}
