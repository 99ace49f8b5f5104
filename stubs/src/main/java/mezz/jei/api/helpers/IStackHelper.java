// Stand-in for JEI (mezz.jei), written from the mod's callers.
package mezz.jei.api.helpers;

import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.world.item.ItemStack;

public interface IStackHelper {
    Object getUidForStack(ItemStack stack, UidContext context);
}
