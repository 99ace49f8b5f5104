// Stand-in for Biomes O' Plenty (biomesoplenty), written from the mod's callers.
package biomesoplenty.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** An anomaly block: it renders as another block state. */
public class AnomalyBlockEntity extends BlockEntity {
    private BlockState renderState;

    public AnomalyBlockEntity(BlockPos pos, BlockState state) {
        super(null, pos, state);
        this.renderState = state;
    }

    public void setRenderState(BlockState renderState) {
        this.renderState = renderState;
    }

    public BlockState getRenderState() {
        return renderState;
    }
}
