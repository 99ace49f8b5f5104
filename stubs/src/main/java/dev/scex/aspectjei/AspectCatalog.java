// Stand-in for Scex Aspect JEI (dev.scex.aspectjei), written from the mod's callers.
package dev.scex.aspectjei;

import java.util.LinkedHashMap;
import java.util.Map;

import mezz.jei.api.helpers.IStackHelper;
import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.world.item.ItemStack;

/** The stacks listed as aspect sources, one per JEI uid, each with its recipe uid. */
public final class AspectCatalog {
    public static final Map<Object, ItemStack> STACKS = new LinkedHashMap<>();
    public static final Map<Object, Object> RECIPE_UIDS = new LinkedHashMap<>();

    private AspectCatalog() {
    }

    /** Lists the stack unless one with the same uid is listed; false when it was. */
    public static boolean add(IStackHelper helper, ItemStack stack) {
        Object key = helper.getUidForStack(stack, UidContext.Ingredient);
        if (STACKS.containsKey(key)) {
            return false;
        }
        STACKS.put(key, stack);
        RECIPE_UIDS.put(key, helper.getUidForStack(stack, UidContext.Recipe));
        return true;
    }
}
