// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.generator;

import com.miophas.singularity_iteration.core.prefab.blockentity.AbstractGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A wind mill: output grows with wind and height above the sea, and falls with blocks around it. */
public class mio_icif_wind_generator extends AbstractGeneratorBlockEntity {
    private int windStrength;
    private int obstacleCount;
    private int effectiveHeight;

    public mio_icif_wind_generator(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(pos, state, type);
    }

    public void updateWindStrength() {
        windStrength = getLevel().random.nextInt(30);
    }

    public int calculateEnergyOutput(Level level, BlockPos pos) {
        obstacleCount = 0;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    if ((dx != 0 || dy != 0 || dz != 0) && !level.getBlockState(pos.offset(dx, dy, dz)).canBeReplaced()) {
                        obstacleCount++;
                    }
                }
            }
        }
        effectiveHeight = pos.getY();
        double power = windStrength * (effectiveHeight - (level.getSeaLevel() + 1)) / 750.0 - obstacleCount;
        return Math.max(0, (int) Math.round(power));
    }

    public int getWindStrength() {
        return windStrength;
    }

    public int getObstacleCount() {
        return obstacleCount;
    }
}
