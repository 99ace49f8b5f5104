// Stand-in for Spectrum (de.dafuqs.spectrum), written from the mod's callers.
package de.dafuqs.spectrum.recipe.crystallarieum;

import net.minecraft.world.item.crafting.Ingredient;

/** An item that speeds a crystallarieum growth, and the chance per second that it is used up. */
public record CrystallarieumAdditive(Ingredient ingredient, float growthAccelerationMod, float consumeChancePerSecond) {
}
