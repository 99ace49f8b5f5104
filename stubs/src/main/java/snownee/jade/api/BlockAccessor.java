// Stand-in for the Jade mod (snownee.jade), written from the mod's callers.
package snownee.jade.api;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockAccessor extends Accessor<BlockHitResult> {
    Block getBlock();

    BlockEntity getBlockEntity();
}
