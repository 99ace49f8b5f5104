// Stand-in for Sable (dev.ryanhcode.sable), written from the mod's callers.
package dev.ryanhcode.sable.sublevel.render.vanilla;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.model.data.ModelData;

/** One block of a sub-level, seen as a block getter of the level it sits in. */
public class SingleBlockSubLevelWrapper implements BlockAndTintGetter {
    private final Level level;
    private final Map<BlockPos, ModelData> modelData = new HashMap<>();

    public SingleBlockSubLevelWrapper(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public void setModelData(BlockPos pos, ModelData data) {
        modelData.put(pos, data);
    }

    public ModelData getModelData(BlockPos pos) {
        return modelData.getOrDefault(pos, ModelData.EMPTY);
    }

    /** A sub-level has no biome of its own: the plain water colour. */
    @Override
    public int getWaterColor(BlockPos pos) {
        return 0x3F76E4;
    }
}
