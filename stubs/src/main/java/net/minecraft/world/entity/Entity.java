// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;

    /** The last sound this entity played, with its volume and pitch. */
    public SoundEvent lastSound;
    public float lastSoundVolume;
    public float lastSoundPitch;

    private double x;
    private double y;
    private double z;

    public Entity(Level level) {
        this.level = level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Level level() {
        return level;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        this.lastSound = sound;
        this.lastSoundVolume = volume;
        this.lastSoundPitch = pitch;
    }

    /** Ticks the entity has lived. */
    public int tickCount;
}
