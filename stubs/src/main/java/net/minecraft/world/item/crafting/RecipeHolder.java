// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T>(ResourceLocation id, T value) {
}
