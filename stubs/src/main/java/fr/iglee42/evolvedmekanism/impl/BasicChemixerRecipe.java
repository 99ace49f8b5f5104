// Stand-in for Evolved Mekanism (fr.iglee42.evolvedmekanism), written from the mod's callers.
package fr.iglee42.evolvedmekanism.impl;

import net.minecraft.world.item.ItemStack;

/** A Chemixer recipe; its recipe-book group and toast symbol are the plain recipe's empty ones. */
public class BasicChemixerRecipe {
    public String getGroup() {
        return "";
    }

    public ItemStack getToastSymbol() {
        return ItemStack.EMPTY;
    }
}
