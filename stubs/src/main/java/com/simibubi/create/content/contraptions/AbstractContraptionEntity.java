// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.api.contraption.storage.item.MountedItemStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;

/** The entity that carries a contraption; its position is the anchor of the contraption's blocks, unrotated. */
public class AbstractContraptionEntity extends Entity {
    protected Contraption contraption;

    public AbstractContraptionEntity(Level level, Contraption contraption) {
        super(level);
        this.contraption = contraption;
        contraption.entity = this;
    }

    public Contraption getContraption() {
        return contraption;
    }

    public Vec3 toGlobalVector(Vec3 localVec, float partialTicks) {
        return localVec.add(position());
    }

    public Vec3 toLocalVector(Vec3 globalVec, float partialTicks) {
        return globalVec.subtract(position());
    }

    public void setBlock(BlockPos localPos, StructureTemplate.StructureBlockInfo newInfo) {
        contraption.getBlocks().put(localPos, newInfo);
    }

    /** A player used a block of the contraption: its mounted storage, if any, handles it. */
    public boolean handlePlayerInteraction(Player player, BlockPos localPos, Direction side, InteractionHand interactionHand) {
        StructureTemplate.StructureBlockInfo info = contraption.getBlocks().get(localPos);
        MountedItemStorage storage = contraption.getStorage().getAllItemStorages().get(localPos);
        if (info == null || storage == null || !(player instanceof ServerPlayer serverPlayer)) {
            return false;
        }
        return storage.handleInteraction(serverPlayer, contraption, info);
    }
}
