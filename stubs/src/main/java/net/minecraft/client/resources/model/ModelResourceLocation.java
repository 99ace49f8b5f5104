// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record ModelResourceLocation(ResourceLocation id, String variant) {
    public String getVariant() {
        return variant;
    }
}
