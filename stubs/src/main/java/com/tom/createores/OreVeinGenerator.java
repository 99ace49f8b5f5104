// Stand-in for Create Ore Excavation (com.tom.createores), written from the mod's callers.
package com.tom.createores;

import com.tom.createores.util.RandomSpreadGenerator;

import net.minecraft.server.level.ServerLevel;

public class OreVeinGenerator {
    private static final RandomSpreadGenerator PICKER = new RandomSpreadGenerator();

    /** The level's vein picker. */
    public static RandomSpreadGenerator getPicker(ServerLevel level) {
        return PICKER;
    }
}
