// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class DamageSource {
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Entity directEntity, Entity causingEntity) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity getDirectEntity() {
        return directEntity;
    }

    public Entity getEntity() {
        return causingEntity;
    }

    /** The item the direct entity hit with, or null when there is none. */
    public ItemStack getWeaponItem() {
        return directEntity == null ? null : directEntity.getWeaponItem();
    }
}
