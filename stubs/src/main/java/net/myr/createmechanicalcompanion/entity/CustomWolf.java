// Stand-in for Create: Mechanical Companion (net.myr.createmechanicalcompanion), written from the mod's callers.
package net.myr.createmechanicalcompanion.entity;

import net.minecraft.world.level.Level;
import net.myr.createmechanicalcompanion.item.MechanicalWolfLink;
import net.minecraft.world.entity.Entity;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/** The mechanical wolf. */
public class CustomWolf extends Entity {
    public CustomWolf(Level level) {
        super(level);
    }

    /** Whether the owner already wears a wolf link in the first head slot. */
    public boolean checkForDuplicate(ICuriosItemHandler curios) {
        return curios.findCurio("head", 0).map(result -> result.stack().getItem() instanceof MechanicalWolfLink).orElse(false);
    }
}
