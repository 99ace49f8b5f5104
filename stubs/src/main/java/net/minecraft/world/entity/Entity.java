// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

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

    private static int nextId;
    private int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private AABB boundingBox = new AABB(0, 0, 0, 0, 0, 0);
    private float xRot;
    private float yRot;
    private boolean shiftKeyDown;
    private boolean removed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Vec3 position() {
        return position;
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

    /** Moves the entity; its box becomes the point it stands on. */
    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        boundingBox = new AABB(position, position);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public AABB getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(AABB boundingBox) {
        this.boundingBox = boundingBox;
    }

    public float getEyeHeight() {
        return 0;
    }

    public Vec3 getEyePosition(float partialTick) {
        return position.add(0, getEyeHeight(), 0);
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** The unit vector the entity looks along, from its pitch and yaw in degrees. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = -Math.toRadians(yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
    }
}
