// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core;

/** Three whole coordinates. */
public abstract class Vec3i {
    public abstract int getX();

    public abstract int getY();

    public abstract int getZ();
}
