// Stand-in for Mekanism Large Machine (com.jerry.meklm), written from the mod's callers.
package com.jerry.meklm.common.tile.machine;

import mekanism.common.util.WorldUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The large activator's controller: its rate follows sun brightness. */
public class TileEntityLargeSolarNeutronActivator extends BlockEntity {
    public static final float PEAK_RATE = 8.0F;
    private float productionRate;

    public TileEntityLargeSolarNeutronActivator(BlockPos pos, BlockState state) {
        super(null, pos, state);
    }

    protected void recalculateProductionRate() {
        productionRate = PEAK_RATE * WorldUtils.getSunBrightness(level, 1.0F);
    }

    public float getProductionRate() {
        recalculateProductionRate();
        return productionRate;
    }
}
