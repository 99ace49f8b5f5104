// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;

/** A server over its data, with the overworld as its one level. */
public class MinecraftServer {
    private final ResourceManager resourceManager;
    private final List<ServerLevel> levels = new ArrayList<>();

    public MinecraftServer(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
        levels.add(new ServerLevel(this, 0L));
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public ServerLevel overworld() {
        return levels.get(0);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels;
    }
}
