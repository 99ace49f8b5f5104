// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import thaumcraft.common.worldgen.TCBiomes;
import thaumcraft.common.worldgen.ThaumcraftBiomeMutation;

/** An aura node; pure, dark and tainted nodes turn the column they stand in into their biome. */
public class AuraNodeBlockEntity extends BlockEntity {
    public AuraNodeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** A pure node's column becomes magical forest; true when it changed. */
    public boolean handlePureNode() {
        return ThaumcraftBiomeMutation.setColumn((ServerLevel) level, worldPosition.getX(), worldPosition.getZ(), TCBiomes.MAGICAL_FOREST);
    }

    public boolean handleDarkNode() {
        return ThaumcraftBiomeMutation.setColumn((ServerLevel) level, worldPosition.getX(), worldPosition.getZ(), TCBiomes.EERIE);
    }

    public boolean handleTaintNode() {
        return ThaumcraftBiomeMutation.setColumn((ServerLevel) level, worldPosition.getX(), worldPosition.getZ(), TCBiomes.TAINTED_LAND);
    }
}
