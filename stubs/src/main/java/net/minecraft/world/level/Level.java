// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.levelgen.Heightmap;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    /** The stand-in world is flat, with its surface at this height everywhere. */
    public static final int SURFACE_Y = 64;

    public final boolean isClientSide;

    /** Every entity added to the level, oldest first. */
    public final List<Entity> addedEntities = new ArrayList<>();

    private final RandomSource random = RandomSource.create(0L);
    private final RecipeManager recipeManager = new RecipeManager();
    private long gameTime;
    private long dayTime;

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }

    public RandomSource getRandom() {
        return random;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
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

    /** The whole stand-in world is loaded. */
    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), SURFACE_Y, pos.getZ());
    }

    /** Adds the entity to the world; a removed entity is refused. */
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) {
            return false;
        }
        addedEntities.add(entity);
        return true;
    }
}
