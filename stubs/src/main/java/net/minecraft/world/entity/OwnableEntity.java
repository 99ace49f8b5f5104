// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity;

public interface OwnableEntity {
    LivingEntity getOwner();
}
