// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.content.contraptions.render;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The client's render view of a contraption. */
public class ClientContraption {
    private final Contraption contraption;

    public ClientContraption(Contraption contraption) {
        this.contraption = contraption;
    }

    public BlockEntity getBlockEntity(BlockPos localPos) {
        return contraption.presentBlockEntities.get(localPos);
    }
}
