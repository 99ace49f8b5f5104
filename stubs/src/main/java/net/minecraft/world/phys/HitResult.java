// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.phys;

/** Where a ray hit something. */
public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 getLocation() {
        return location;
    }

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
