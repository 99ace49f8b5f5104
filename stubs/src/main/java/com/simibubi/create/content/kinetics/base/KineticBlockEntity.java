// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity that turns with the kinetic network. */
public class KineticBlockEntity extends SmartBlockEntity {
    public KineticBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
