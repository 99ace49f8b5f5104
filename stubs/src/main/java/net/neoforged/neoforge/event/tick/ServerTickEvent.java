// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {
    public static class Pre extends ServerTickEvent {
    }

    public static class Post extends ServerTickEvent {
    }
}
