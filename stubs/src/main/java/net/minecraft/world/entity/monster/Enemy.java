// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.monster;

/** Marks hostile mobs. */
public interface Enemy {
}
