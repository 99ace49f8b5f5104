// Stand-in for Thaumic Concilium (com.ilya3point999k.thaumicconcilium), written from the mod's callers.
package com.ilya3point999k.thaumicconcilium.common.entities.mobs.thaumaturge;

import java.util.Map;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The thaumaturge mob and where it spawns. */
public final class ThaumaturgeModule {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /** The mod's own setting for the thaumaturge's spawn weight. */
    public static final ModConfigSpec.IntValue SPAWN_WEIGHT = BUILDER.defineInRange("thaumaturgeSpawnWeight", 10, 0, 1000);
    private static final ModConfigSpec SPEC = BUILDER.build();

    static {
        // The mod's config loads with its defaults.
        CommentedConfig config = CommentedConfig.inMemory();
        SPEC.correct(config);
        SPEC.acceptConfig(config);
    }

    private ThaumaturgeModule() {
    }

    /** Adds the thaumaturge to the biomes' spawn lists. */
    public static final class Spawns {
        /** Puts the thaumaturge's weight in the spawn list; a weight of 0 leaves it out. */
        public void modify(Map<String, Integer> spawns) {
            if (SPAWN_WEIGHT.get() > 0) {
                spawns.put("thaumicconcilium:thaumaturge", SPAWN_WEIGHT.get());
            }
        }
    }
}
