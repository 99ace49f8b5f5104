// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.screen;

import java.util.function.Function;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStackInteraction;
import dev.emi.emi.config.EmiConfig;
import dev.emi.emi.config.SidebarType;
import dev.emi.emi.input.EmiBind;

public final class EmiScreenManager {
    public static int lastMouseX;
    public static int lastMouseY;

    private EmiScreenManager() {
    }

    /** Rebuilds a sidebar from its contents; the stand-in draws no panels. */
    public static void repopulatePanels(SidebarType type) {
    }

    /** Runs the action whose bind was pressed on the hovered stack; tells whether one ran. */
    public static boolean stackInteraction(EmiStackInteraction interaction, Function<EmiBind, Boolean> function) {
        EmiIngredient stack = interaction.getStack();
        if (function.apply(EmiConfig.viewRecipes)) {
            EmiApi.displayRecipes(stack);
            return true;
        } else if (function.apply(EmiConfig.viewUses)) {
            EmiApi.displayUses(stack);
            return true;
        }
        return false;
    }
}
