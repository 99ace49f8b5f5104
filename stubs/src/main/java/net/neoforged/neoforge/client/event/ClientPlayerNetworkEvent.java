// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** The client leaves its world or server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
