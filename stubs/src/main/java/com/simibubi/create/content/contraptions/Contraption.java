// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.content.contraptions;

import java.util.HashMap;
import java.util.Map;

import com.simibubi.create.content.contraptions.render.ClientContraption;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/** The blocks of a moving structure, by position relative to its anchor. */
public class Contraption {
    public AbstractContraptionEntity entity;
    /** The block entities the client keeps for rendering, by local position. */
    public final Map<BlockPos, BlockEntity> presentBlockEntities = new HashMap<>();
    private final Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks = new HashMap<>();
    private final MountedStorageManager storage = new MountedStorageManager();
    private ClientContraption clientContraption;

    public Map<BlockPos, StructureTemplate.StructureBlockInfo> getBlocks() {
        return blocks;
    }

    public MountedStorageManager getStorage() {
        return storage;
    }

    public BlockEntity getBlockEntityClientSide(BlockPos localPos) {
        return presentBlockEntities.get(localPos);
    }

    public ClientContraption getOrCreateClientContraptionLazy() {
        if (clientContraption == null) {
            clientContraption = new ClientContraption(this);
        }
        return clientContraption;
    }

    /** Drops the client's render structure so it is built again. */
    public void invalidateClientContraptionStructure() {
        clientContraption = null;
    }
}
