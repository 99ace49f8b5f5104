// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.minecraft.client.player.LocalPlayer;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** The client leaves its world or server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }

    /** The player has joined a server, integrated or remote. */
    public static class LoggingIn extends ClientPlayerNetworkEvent {
        private final LocalPlayer player;

        public LoggingIn(LocalPlayer player) {
            this.player = player;
        }

        public LocalPlayer getPlayer() {
            return player;
        }
    }
}
