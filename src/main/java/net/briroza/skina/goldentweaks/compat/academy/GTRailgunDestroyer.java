package net.briroza.skina.goldentweaks.compat.academy;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Performs railgun block destruction for one queued ray.
 */
public interface GTRailgunDestroyer {

    /** Destroys blocks along one ray. */
    void gt$destroyRay(
            ServerLevel level,
            ServerPlayer player,
            Vec3 origin,
            Vec3 direction,
            double maxDistance,
            double energy
    );
}
