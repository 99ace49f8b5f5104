// Stand-in for Carry On (tschipp.carryon), written from the mod's callers.
package tschipp.carryon.common.carry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** What a player carries: for an entity, its saved data. */
public class CarryOnData {
    private final CompoundTag contentNbt;

    public CarryOnData(CompoundTag contentNbt) {
        this.contentNbt = contentNbt;
    }

    /** The carried entity's data, or null when nothing is carried. */
    public CompoundTag getContentNbt() {
        return contentNbt;
    }

    /** A new entity built from the carried data. */
    public Entity getEntity(Level level) {
        return contentNbt == null ? null : new Entity(level);
    }
}
