// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** A model's id with its variant ("facing=north" for a block state, "inventory" for an item). */
public record ModelResourceLocation(ResourceLocation id, String variant) {
}
