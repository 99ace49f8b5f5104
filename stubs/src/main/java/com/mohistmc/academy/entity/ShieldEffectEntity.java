// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** A visual that follows its player. */
public class ShieldEffectEntity extends Entity {
    public ShieldEffectEntity(Level level) {
        super(level);
    }
}
