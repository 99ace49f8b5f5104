// Stand-in for Create Ore Excavation (com.tom.createores), written from the mod's callers.
package com.tom.createores.components;

import java.util.List;

import com.mojang.datafixers.util.Pair;
import com.tom.createores.util.DimChunkPos;

import net.minecraft.resources.ResourceLocation;

/** The veins an atlas has recorded: where, which recipe, how rich. */
public record OreVeinAtlasDataComponent(List<Pair<DimChunkPos, Vein>> veins) {
    public record Vein(ResourceLocation recipe, float randomMul) {
    }
}
