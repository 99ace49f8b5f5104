// Stand-in for Flavor Immersed Daily: Argo, written from the mod's callers.
package com.flavor_immersed_daily_argo.herding;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class AnimalSpawning {
    /** How many aquatic herds were spawned. */
    public static int waterSpawns;

    private AnimalSpawning() {
    }

    public static void trySpawnWater(ServerLevel level, ServerPlayer player, boolean saltwater) {
        waterSpawns++;
    }
}
