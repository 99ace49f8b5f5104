// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingFallEvent extends LivingEvent implements ICancellableEvent {
    /**
     * Final here, with no damage multiplier; in NeoForge listeners can change both the distance
     * and the multiplier.
     */
    private final float distance;

    public LivingFallEvent(LivingEntity entity, float distance) {
        super(entity);
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
