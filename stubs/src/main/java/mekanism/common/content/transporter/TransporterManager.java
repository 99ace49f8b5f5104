// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.content.transporter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.level.Level;

/** Tracks the stacks flowing toward each destination. */
public class TransporterManager {
    private static final Map<GlobalPos, Set<TransporterStack>> flowingStacks = new HashMap<>();

    public static void add(Level level, TransporterStack stack) {
        flowingStacks.computeIfAbsent(GlobalPos.of(level.dimension(), BlockPos.of(stack.getDest())), pos -> new HashSet<>()).add(stack);
    }

    public static Set<TransporterStack> getFlowingStacks(GlobalPos destination) {
        return flowingStacks.getOrDefault(destination, Set.of());
    }
}
