// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemColor {
    /** The colour multiplied into the given tint layer of the stack's model; -1 leaves it as is. */
    int getColor(ItemStack stack, int tintIndex);
}
