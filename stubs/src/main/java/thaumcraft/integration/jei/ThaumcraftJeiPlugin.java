// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.integration.jei;

import mezz.jei.api.helpers.IStackHelper;
import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.world.item.ItemStack;

public final class ThaumcraftJeiPlugin {
    private ThaumcraftJeiPlugin() {
    }

    /** Whether JEI can give the stack a uid; the aspect scan skips stacks it cannot. */
    public static boolean hasSafeJeiUid(IStackHelper helper, ItemStack stack) {
        try {
            return helper.getUidForStack(stack, UidContext.Ingredient) != null;
        } catch (RuntimeException failed) {
            return false;
        }
    }
}
