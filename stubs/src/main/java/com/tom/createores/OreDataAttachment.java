// Stand-in for Create Ore Excavation (com.tom.createores), written from the mod's callers.
package com.tom.createores;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.level.chunk.LevelChunk;

/** The ore data a chunk carries: how rich its vein is. */
public class OreDataAttachment {
    private static final Map<LevelChunk, OreDataAttachment> DATA = new WeakHashMap<>();

    private float randomMul = 1F;

    public static OreDataAttachment getData(LevelChunk chunk) {
        return DATA.computeIfAbsent(chunk, key -> new OreDataAttachment());
    }

    public float getRandomMul() {
        return randomMul;
    }

    public void setRandomMul(float randomMul) {
        this.randomMul = randomMul;
    }
}
