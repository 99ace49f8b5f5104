// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public record Sound(ResourceLocation location) {
}
