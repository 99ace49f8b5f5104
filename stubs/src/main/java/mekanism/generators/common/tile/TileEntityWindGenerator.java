// Stand-in for Mekanism Generators (mekanism.generators), written from the mod's callers.
package mekanism.generators.common.tile;

import mekanism.api.math.MathUtils;
import mekanism.generators.common.config.MekanismGeneratorsConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Makes more the higher it stands: the multiplier grows from 0 at y 0 to 1 at y 256. */
public class TileEntityWindGenerator extends BlockEntity {
    public TileEntityWindGenerator(BlockPos pos, BlockState state) {
        super(null, pos, state);
    }

    public double getMultiplier() {
        return Math.clamp(getBlockPos().getY() / 256.0, 0.0, 1.0);
    }

    public long getCurrentGeneration() {
        return MathUtils.clampToLong(MekanismGeneratorsConfig.generators.windGenerationMax.get() * getMultiplier());
    }
}
