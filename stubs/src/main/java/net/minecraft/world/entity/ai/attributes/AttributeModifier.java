// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

/** A modifier that adds its amount to the base value. */
public record AttributeModifier(ResourceLocation id, double amount) {
}
