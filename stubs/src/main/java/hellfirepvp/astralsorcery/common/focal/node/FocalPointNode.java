// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.common.focal.node;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** A focal point node: a column in a dimension, with the focus block that feeds it, if any. */
public class FocalPointNode {
    private final ResourceKey<Level> dimension;
    private final Pos pos;
    private final BlockPos focalPosition;

    public FocalPointNode(ResourceKey<Level> dimension, int x, int z, BlockPos focalPosition) {
        this.dimension = dimension;
        this.pos = new Pos(x, z);
        this.focalPosition = focalPosition;
    }

    public ResourceKey<Level> getDimension() {
        return dimension;
    }

    public Pos getPos() {
        return pos;
    }

    public Optional<BlockPos> getFocalPosition() {
        return Optional.ofNullable(focalPosition);
    }

    /** A column position. */
    public record Pos(int x, int z) {
        public BlockPos toBlockPos(int y) {
            return new BlockPos(x, y, z);
        }
    }
}
