// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

/** What a payload handler knows about the payload's arrival. */
public interface IPayloadContext {
    /** Runs the task on the main thread. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    /** The sending player on the server, the local player on the client. */
    Player player();
}
