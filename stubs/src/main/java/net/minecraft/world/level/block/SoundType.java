// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType EMPTY = new SoundType();
}
