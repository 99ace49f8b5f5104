// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    /** The stand-in world is flat, with its surface at this height everywhere. */
    public static final int SURFACE_Y = 64;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create(0L);
    private ResourceKey<Level> dimension = OVERWORLD;
    private final Map<Long, LevelChunk> chunks = new LinkedHashMap<>();
    /** Every entity added to the level, oldest first. */
    public final List<Entity> addedEntities = new ArrayList<>();
    protected long dayTime;
    protected boolean raining;
    private long gameTime;
    private final RecipeManager recipeManager = new RecipeManager();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this(isClientSide);
        this.dimension = dimension;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /** The server this level runs on; null for a client level. */
    public MinecraftServer getServer() {
        return null;
    }

    public RegistryAccess registryAccess() {
        MinecraftServer server = getServer();
        return server != null ? server.registryAccess() : RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    }

    public RandomSource getRandom() {
        return random;
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        ChunkPos chunk = new ChunkPos(pos);
        return chunks.computeIfAbsent(chunk.toLong(), key -> new LevelChunk(this, chunk));
    }

    /** The state set there, or air. */
    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = getChunkAt(pos).getBlockState(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    /**
     * Puts the state at the position as a chunk does: the old state hears onRemove and the new one
     * onPlace (server side); a block entity stays with its block and is made anew for a new block.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        boolean sameBlock = old.getBlock() == state.getBlock();
        getChunkAt(pos).setBlockState(pos, state.isAir() ? null : state);
        if (!isClientSide) {
            old.onRemove(this, pos, state, false);
        }
        BlockEntity existing = getBlockEntity(pos);
        if (sameBlock && existing != null) {
            existing.setBlockState(state);
        } else if (!sameBlock && state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity made = entityBlock.newBlockEntity(pos, state);
            if (made != null) {
                setBlockEntity(made);
            }
        }
        if (!isClientSide) {
            state.onPlace(this, pos, old, false);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** The stand-in world has one biome, with the game's default water colour. */
    @Override
    public int getWaterColor(BlockPos pos) {
        return 0x3F76E4;
    }

    /** The stand-in world keeps every chunk loaded. */
    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), SURFACE_Y, pos.getZ());
    }

    /** Adds the entity to the world; a removed entity, or one whose join event is cancelled, is refused. */
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
            return false;
        }
        addedEntities.add(entity);
        return true;
    }

    public Entity getEntity(int id) {
        return addedEntities.stream().filter(entity -> entity.getId() == id).findFirst().orElse(null);
    }

    public List<? extends Player> players() {
        return addedEntities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    /** The first block that is not air along the ray, walked in sixteenth-block steps; a miss at the ray's end if none. */
    public net.minecraft.world.phys.BlockHitResult clip(ClipContext context) {
        net.minecraft.world.phys.Vec3 from = context.getFrom();
        net.minecraft.world.phys.Vec3 ray = context.getTo().subtract(from);
        int steps = Math.max(1, (int) Math.ceil(ray.length() * 16));
        for (int i = 0; i <= steps; i++) {
            net.minecraft.world.phys.Vec3 at = from.add(ray.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (!getBlockState(pos).isAir()) {
                return new net.minecraft.world.phys.BlockHitResult(at, net.minecraft.core.Direction.UP, pos, false);
            }
        }
        return net.minecraft.world.phys.BlockHitResult.miss(context.getTo(), net.minecraft.core.Direction.UP,
                BlockPos.containing(context.getTo().x, context.getTo().y, context.getTo().z));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return addedEntities.stream().filter(type::isInstance).filter(e -> area.contains(e.getX(), e.getY(), e.getZ())).map(type::cast).toList();
    }

    public int getMinBuildHeight() {
        return -64;
    }

    public int getHeight() {
        return 384;
    }

    public int getSeaLevel() {
        return 63;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public boolean isRaining() {
        return raining;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    /** The states of destroyed blocks that dropped their items. */
    public final List<BlockState> drops = new ArrayList<>();

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = getChunkAt(pos).getBlockState(pos);
        getChunkAt(pos).setBlockState(pos, null);
        getChunkAt(pos).getBlockEntities().remove(pos);
        if (state != null && dropBlock) {
            drops.add(state);
        }
        return state != null;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return getChunkAt(pos).getBlockEntities().get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity old = getChunkAt(blockEntity.getBlockPos()).getBlockEntities().put(blockEntity.getBlockPos(), blockEntity);
        if (old != null && old != blockEntity) {
            old.setRemoved();
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = getChunkAt(pos).getBlockEntities().remove(pos);
        if (removed != null) {
            removed.setRemoved();
        }
    }

    /** NeoForge: asks the capability of the block at the position. */
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    /** Tells clients that the block changed; the stand-in host counts the calls. */
    public int blockUpdatesSent;

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        blockUpdatesSent++;
    }

    /** Runs one tick of every block entity whose block has a ticker, as the level does each game tick. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        List<BlockEntity> all = new ArrayList<>();
        chunks.values().forEach(chunk -> all.addAll(chunk.getBlockEntities().values()));
        for (BlockEntity blockEntity : all) {
            if (blockEntity.isRemoved()) {
                continue;
            }
            BlockState state = getBlockState(blockEntity.getBlockPos());
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.getTicker(this, state, blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
                }
            }
        }
    }

    /** The model data the level holds for a block; the stand-in holds none. */
    public ModelData getModelData(BlockPos pos) {
        return ModelData.EMPTY;
    }
}
