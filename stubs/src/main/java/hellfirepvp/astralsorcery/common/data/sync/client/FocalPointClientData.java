// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.common.data.sync.client;

import java.util.ArrayList;
import java.util.List;

import hellfirepvp.astralsorcery.common.focal.node.FocalPointNode;
import hellfirepvp.astralsorcery.common.util.data.Vector3;

import net.minecraft.world.level.Level;

/** The focal point nodes the client got from the server. */
public class FocalPointClientData {
    private final List<FocalPointNode> nodes = new ArrayList<>();

    public void addNode(FocalPointNode node) {
        nodes.add(node);
    }

    /** The nodes of the level's dimension within the radius of the centre, by column. */
    public List<FocalPointNode> getNodes(Level level, Vector3 center, double radius) {
        List<FocalPointNode> near = new ArrayList<>();
        for (FocalPointNode node : nodes) {
            double dx = node.getPos().x() + 0.5D - center.getX();
            double dz = node.getPos().z() + 0.5D - center.getZ();
            if (node.getDimension().equals(level.dimension()) && dx * dx + dz * dz <= radius * radius) {
                near.add(node);
            }
        }
        return near;
    }
}
