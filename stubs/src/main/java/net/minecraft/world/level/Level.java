// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.client.model.data.ModelData;

public class Level {
    public final boolean isClientSide;

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public final RandomSource random = RandomSource.create();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final RecipeManager recipeManager = new RecipeManager();
    private long gameTime;

    public LevelChunk getChunkAt(BlockPos pos) {
        ChunkPos chunk = new ChunkPos(pos);
        return chunks.computeIfAbsent(chunk.toLong(), key -> new LevelChunk(this, chunk));
    }

    public BlockState getBlockState(BlockPos pos) {
        return getChunkAt(pos).getBlockState(pos);
    }

    /** Puts the state there, and the block entity its block makes, if any. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        getChunkAt(pos).setBlockState(pos, state);
        getChunkAt(pos).getBlockEntities().remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null) {
                setBlockEntity(blockEntity);
            }
        }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return getChunkAt(pos).getBlockEntities().get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        getChunkAt(blockEntity.getBlockPos()).getBlockEntities().put(blockEntity.getBlockPos(), blockEntity);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        return true;
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public List<? extends Player> players() {
        return entities.values().stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    /** The model data the level holds for a block; the stand-in holds none. */
    public ModelData getModelData(BlockPos pos) {
        return ModelData.EMPTY;
    }
}
