// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    /** The running server, or null while none runs. */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** A server is about to start: it is the running one from now on. */
    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
    }
}
