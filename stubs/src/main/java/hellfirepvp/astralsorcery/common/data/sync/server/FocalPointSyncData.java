// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.common.data.sync.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hellfirepvp.astralsorcery.common.focal.node.FocalPointNode;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** The active focal point nodes per dimension, as the server syncs them. */
public class FocalPointSyncData {
    private final Map<ResourceKey<Level>, List<FocalPointNode>> nodes = new HashMap<>();

    public void loadNode(ServerLevel level, FocalPointNode node) {
        nodes.computeIfAbsent(level.dimension(), key -> new ArrayList<>()).add(node);
    }

    public List<FocalPointNode> getNodes(ResourceKey<Level> dimension) {
        return nodes.getOrDefault(dimension, List.of());
    }
}
