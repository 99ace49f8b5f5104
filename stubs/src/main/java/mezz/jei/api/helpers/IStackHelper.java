// Stand-in for JEI (mezz.jei), written from the mod's callers.
package mezz.jei.api.helpers;

import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.world.item.ItemStack;

/** JEI's helpers for item stacks. */
public interface IStackHelper {
    /** The id JEI tells stacks apart by: the item and its subtype data. */
    Object getUidForStack(ItemStack stack, UidContext context);
}
