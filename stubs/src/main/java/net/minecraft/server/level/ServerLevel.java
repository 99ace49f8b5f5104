// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    /** An overworld level on no server. */
    public ServerLevel() {
        super(false);
        this.server = null;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /** The players in this level; a player joins by being added. */
    public List<ServerPlayer> players() {
        return players;
    }

    public Entity getEntity(UUID id) {
        return addedEntities.stream().filter(entity -> entity.getUUID().equals(id)).findFirst().orElse(null);
    }

    /** The live entities of that class whose box meets the area and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return addedEntities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> !entity.isRemoved() && entity.getBoundingBox().intersects(area) && filter.test(entity)).toList();
    }
}
