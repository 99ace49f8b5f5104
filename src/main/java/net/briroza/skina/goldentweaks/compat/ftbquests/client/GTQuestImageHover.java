/*
 * Holds one snapshot of the last hovered item, fluid and their recipe and uses ids, and returns
 * those ids only for a matching ingredient asked about within 250 ms. remember overwrites every
 * field and restamps the time; recipeIdFor and usesIdFor both go through matches, which checks
 * freshness first and then compares stacks.
 */
package net.briroza.skina.goldentweaks.compat.ftbquests.client;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import org.jetbrains.annotations.Nullable;

/**
 * Last hovered item/fluid/recipe in the quest viewer.
 */
public final class GTQuestImageHover {

    /**
     * Window in milliseconds after remember during which the snapshot still counts.
     */
    private static final long FRESH_MILLIS = 250;

    private static ItemStack item = ItemStack.EMPTY;
    private static FluidStack fluid = FluidStack.EMPTY;
    private static String recipeId = "";
    private static String usesId = "";
    private static long stamp;

    private GTQuestImageHover() {}

    public static void remember(ItemStack item, FluidStack fluid, @Nullable String recipeId, @Nullable String usesId) {
        GTQuestImageHover.item = item;
        GTQuestImageHover.fluid = fluid;
        // Null ids are stored as "", so callers get "" both for no id and for no match.
        GTQuestImageHover.recipeId = recipeId == null ? "" : recipeId;
        GTQuestImageHover.usesId = usesId == null ? "" : usesId;
        GTQuestImageHover.stamp = System.currentTimeMillis();
    }

    public static String recipeIdFor(@Nullable Object ingredient) {
        return matches(ingredient) ? recipeId : "";
    }

    public static String usesIdFor(@Nullable Object ingredient) {
        return matches(ingredient) ? usesId : "";
    }

    private static boolean matches(@Nullable Object ingredient) {
        // Example: remembered at 1000 ms, a query at 1251 gives 251 > 250 and fails, while one at
        // 1250 still matches.
        if (System.currentTimeMillis() - stamp > FRESH_MILLIS) {
            return false;
        }
        if (ingredient instanceof ItemStack stack && !stack.isEmpty()) {
            // An empty remembered item never matches; otherwise ItemStack.matches compares item,
            // count and components.
            return !item.isEmpty() && ItemStack.matches(stack, item);
        }
        if (ingredient instanceof FluidStack fluidStack && !fluidStack.isEmpty()) {
            return !fluid.isEmpty() && FluidStack.matches(fluidStack, fluid);
        }
        // Null, other types and empty stacks never match.
        return false;
    }
}
