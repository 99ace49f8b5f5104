// Stand-in for Create Ore Excavation (com.tom.createores), written from the mod's callers.
package com.tom.createores.util;

import com.tom.createores.recipe.VeinRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;

/** Finds where a vein recipe places its veins: one per placement cell, at a seeded chunk of the cell. */
public class RandomSpreadGenerator {
    /** The centre of the vein in the placement cell holding pos, at pos's height, or null if the recipe places none. */
    public BlockPos locate(ResourceLocation recipeId, BlockPos pos, ServerLevel level, int searchRadius) {
        RecipeHolder<?> holder = level.getRecipeManager().byKey(recipeId).orElse(null);
        if (holder == null || !(holder.value() instanceof VeinRecipe vein) || vein.getPlacement() == null) {
            return null;
        }
        RandomSpreadStructurePlacement placement = vein.getPlacement();
        int cellX = Math.floorDiv(pos.getX() >> 4, placement.spacing());
        int cellZ = Math.floorDiv(pos.getZ() >> 4, placement.spacing());
        RandomSource random = RandomSource.create(level.getSeed() ^ cellX * 341873128712L ^ cellZ * 132897987541L ^ recipeId.hashCode());
        int spread = Math.max(1, placement.spacing() - placement.separation());
        int chunkX = cellX * placement.spacing() + random.nextInt(spread);
        int chunkZ = cellZ * placement.spacing() + random.nextInt(spread);
        return new BlockPos((chunkX << 4) + 8, pos.getY(), (chunkZ << 4) + 8);
    }

    public static double distance2d(BlockPos a, BlockPos b) {
        double dx = a.getX() - b.getX();
        double dz = a.getZ() - b.getZ();
        return Math.sqrt(dx * dx + dz * dz);
    }
}
