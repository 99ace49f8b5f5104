// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20.0F;
    private LivingEntity lastHurtByMob;

    public LivingEntity(Level level) {
        super(level);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(LivingEntity attacker) {
        this.lastHurtByMob = attacker;
    }

    /** Nothing in hand unless a subclass holds items. */
    public ItemStack getMainHandItem() {
        return ItemStack.EMPTY;
    }

    public Iterable<ItemStack> getArmorSlots() {
        return List.of();
    }

    @Override
    public ItemStack getWeaponItem() {
        return getMainHandItem();
    }
}
