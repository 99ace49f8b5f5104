// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.config;

import com.mojang.blaze3d.platform.InputConstants;

import dev.emi.emi.input.EmiBind;

public final class EmiConfig {
    /** R */
    public static EmiBind viewRecipes = new EmiBind("key.emi.view_recipes",
            new EmiBind.ModifiedKey(InputConstants.Type.KEYSYM.getOrCreate(82), 0));
    /** U */
    public static EmiBind viewUses = new EmiBind("key.emi.view_uses",
            new EmiBind.ModifiedKey(InputConstants.Type.KEYSYM.getOrCreate(85), 0));

    private EmiConfig() {
    }

    public static boolean showRecipeDecorators = true;
    /** What a search term without a prefix looks at besides names. */
    public static boolean searchTooltipByDefault = false;
    public static boolean searchModNameByDefault = false;
    public static boolean searchTagsByDefault = false;
}
