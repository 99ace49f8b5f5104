/*
 * Holds a FIFO queue of railgun rays, each carrying the GTRailgunDestroyer that breaks blocks
 * along it. enqueue adds one ray per origin. At each server tick end, onServerTick drains rays in
 * order until about 10 ms have passed, and leftover rays wait for later ticks. Server stop empties
 * the queue.
 */
package net.briroza.skina.goldentweaks.compat.academy;

import com.mojang.logging.LogUtils;

import java.util.ArrayDeque;
import java.util.Collection;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

/**
 * Queues railgun destruction rays and drains them on the server tick within a per-tick time budget, so a large cast
 * is spread across several ticks.
 */
public final class GTRailgunDestruction {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** 10 ms of drain time per server tick. */
    private static final long BUDGET_NANOS = 10_000_000L;

    /**
     * Each ray keeps its owner, level and player so it can run ticks after it was queued.
     */
    private record Ray(
            GTRailgunDestroyer owner,
            ServerLevel level,
            ServerPlayer player,
            Vec3 origin,
            Vec3 direction,
            double maxDistance,
            double energy
    ) {
    }

    private static final ArrayDeque<Ray> QUEUE = new ArrayDeque<>();

    private GTRailgunDestruction() {
    }

    public static void enqueue(
            final GTRailgunDestroyer owner,
            final ServerLevel level,
            final ServerPlayer player,
            final Collection<Vec3> origins,
            final Vec3 direction,
            final double maxDistance,
            final double energy
    ) {
        for (final Vec3 origin : origins) {
            // All origins share the direction, distance and energy; three origins add three rays
            // at the back of the queue.
            QUEUE.addLast(new Ray(owner, level, player, origin, direction, maxDistance, energy));
        }
    }

    @SubscribeEvent
    public static void onServerTick(final ServerTickEvent.Post event) {
        if (QUEUE.isEmpty()) {
            return;
        }
        final long deadline = System.nanoTime() + BUDGET_NANOS;
        Ray ray;
        // The budget is checked after each ray, so at least one ray runs per tick and a single
        // slow ray can overrun the 10 ms.
        while ((ray = QUEUE.pollFirst()) != null) {
            try {
                // Rays of a removed player are dropped without running.
                if (!ray.player.isRemoved()) {
                    ray.owner.gt$destroyRay(
                            ray.level, ray.player, ray.origin, ray.direction, ray.maxDistance, ray.energy);
                }
            } catch (final Throwable t) {
                LOGGER.error("[GT] railgun destruction ray failed", t);
            }
            if (System.nanoTime() >= deadline) {
                break;
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopped(final ServerStoppedEvent event) {
        // Clearing drops rays that hold levels and players of the stopped server.
        QUEUE.clear();
    }
}
