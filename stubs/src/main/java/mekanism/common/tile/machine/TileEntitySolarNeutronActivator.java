// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.tile.machine;

import mekanism.common.util.WorldUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Turns nuclear waste into polonium while it sees the sun, at a rate scaled by sun brightness. */
public class TileEntitySolarNeutronActivator extends BlockEntity {
    public static final float PEAK_RATE = 1.0F;
    private float productionRate;

    public TileEntitySolarNeutronActivator(BlockPos pos, BlockState state) {
        super(null, pos, state);
    }

    protected boolean canSeeSun() {
        return WorldUtils.getSunBrightness(level, 1.0F) > 0;
    }

    protected void recalculateProductionRate() {
        productionRate = canSeeSun() ? PEAK_RATE * WorldUtils.getSunBrightness(level, 1.0F) : 0;
    }

    public float getProductionRate() {
        recalculateProductionRate();
        return productionRate;
    }
}
