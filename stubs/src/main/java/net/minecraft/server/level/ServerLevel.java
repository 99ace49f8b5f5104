// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

/** The server's side of a level; players are in it by being added. */
public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public List<ServerPlayer> players() {
        return players;
    }
}
