// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;

    /** The last sound this entity played, with its volume and pitch. */
    public SoundEvent lastSound;
    public float lastSoundVolume;
    public float lastSoundPitch;

    private Vec3 position = Vec3.ZERO;
    private boolean removed;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        this.lastSound = sound;
        this.lastSoundVolume = volume;
        this.lastSoundPitch = pitch;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    /** The item this entity hits with; none for a plain entity. */
    public ItemStack getWeaponItem() {
        return null;
    }

    /** Drops the stack as an item entity where this entity stands; null for an empty stack or on the client. */
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }
}
