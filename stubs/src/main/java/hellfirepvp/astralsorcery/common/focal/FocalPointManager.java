// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.common.focal;

import java.util.ArrayList;
import java.util.List;

import hellfirepvp.astralsorcery.common.data.sync.SyncDataManager;
import hellfirepvp.astralsorcery.common.data.sync.server.FocalPointSyncData;
import hellfirepvp.astralsorcery.common.focal.node.FocalPointNode;
import hellfirepvp.astralsorcery.common.lib.types.SyncDataTypesAS;

import net.minecraft.server.level.ServerLevel;

/** Keeps the focal point nodes; a node becomes active once it is loaded into the sync data. */
public class FocalPointManager {
    private final List<FocalPointNode> nodes = new ArrayList<>();

    public List<FocalPointNode> getNodes() {
        return nodes;
    }

    public void addNewNode(ServerLevel level, FocalPointNode node, boolean loadNode) {
        nodes.add(node);
        if (loadNode) {
            FocalPointSyncData data = SyncDataManager.getInstance().getData(SyncDataTypesAS.FOCAL_POINT);
            data.loadNode(level, node);
        }
    }
}
