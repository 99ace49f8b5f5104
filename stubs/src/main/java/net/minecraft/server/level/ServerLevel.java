// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    public final RandomSource random = RandomSource.create(0);

    public ServerLevel() {
        super(false);
    }

    public RandomSource getRandom() {
        return random;
    }

    public Entity getEntity(UUID id) {
        return entities.stream().filter(entity -> entity.getUUID().equals(id)).findFirst().orElse(null);
    }

    /** The live entities of that class whose box meets the area and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> !entity.isRemoved() && entity.getBoundingBox().intersects(area) && filter.test(entity)).toList();
    }
}
