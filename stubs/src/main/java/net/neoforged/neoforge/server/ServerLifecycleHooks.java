// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    /** The running server, or null while none runs (the stand-in host starts none). */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }
}
