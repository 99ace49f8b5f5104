// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
}
