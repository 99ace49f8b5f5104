// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final long seed;

    public ServerLevel(MinecraftServer server, long seed) {
        super(false);
        this.server = server;
        this.seed = seed;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public long getSeed() {
        return seed;
    }

    /** The stand-in keeps every chunk loaded. */
    public boolean isLoaded(BlockPos pos) {
        return true;
    }
}
