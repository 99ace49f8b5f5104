// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Player;

/** What a payload handler knows about the payload it got. */
public interface IPayloadContext {
    Connection connection();

    Player player();

    /** Runs the task on the game thread. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    /** Handles the packet as if it had arrived on this connection. */
    void handle(Packet<?> packet);
}
