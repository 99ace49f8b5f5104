// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.lib.api.inventory;

import net.minecraft.world.item.ItemStack;

public interface IItemStackHolder {
    ItemStack getItemStack();
}
