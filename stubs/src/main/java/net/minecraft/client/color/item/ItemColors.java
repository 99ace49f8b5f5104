// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.color.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** The client's item colour handlers, one per item. */
public class ItemColors {
    private final Map<Item, ItemColor> colors = new IdentityHashMap<>();

    public void register(ItemColor color, ItemLike... items) {
        for (ItemLike item : items) {
            colors.put(item.asItem(), color);
        }
    }

    public int getColor(ItemStack stack, int tintIndex) {
        ItemColor color = colors.get(stack.getItem());
        return color == null ? -1 : color.getColor(stack, tintIndex);
    }
}
