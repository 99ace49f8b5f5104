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

    private static final SidebarPanel SEARCH_PANEL = new SidebarPanel(SidebarType.INDEX);

    /** The stacks the search filters: the whole index. */
    public static java.util.List<? extends EmiIngredient> getSearchSource() {
        return dev.emi.emi.registry.EmiStackList.stacks;
    }

    /** The sidebar the search box belongs to. */
    public static SidebarPanel getSearchPanel() {
        return SEARCH_PANEL;
    }

    /** One of the sidebars beside a screen, showing one kind of content. */
    public static class SidebarPanel {
        private final SidebarType type;

        public SidebarPanel(SidebarType type) {
            this.type = type;
        }

        public SidebarType getType() {
            return type;
        }
    }
}
