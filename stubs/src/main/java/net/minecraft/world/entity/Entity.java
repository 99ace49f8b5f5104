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

    private double x;
    private double y;
    private double z;
    private boolean removed;
    private boolean shiftKeyDown;
    private net.minecraft.core.Direction direction = net.minecraft.core.Direction.NORTH;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public net.minecraft.world.phys.Vec3 position() {
        return new net.minecraft.world.phys.Vec3(x, y, z);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** The horizontal direction the entity faces. */
    public net.minecraft.core.Direction getDirection() {
        return direction;
    }

    public void setDirection(net.minecraft.core.Direction direction) {
        this.direction = direction;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }
}
