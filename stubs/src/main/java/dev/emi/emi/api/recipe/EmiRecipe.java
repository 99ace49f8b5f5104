// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.recipe;

import java.util.List;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import net.minecraft.resources.ResourceLocation;

public interface EmiRecipe {
    EmiRecipeCategory getCategory();

    /** The recipe's id; none unless the recipe names one. */
    default ResourceLocation getId() {
        return null;
    }

    List<EmiIngredient> getInputs();

    List<EmiStack> getOutputs();

    default int getDisplayWidth() {
        return 0;
    }

    default int getDisplayHeight() {
        return 0;
    }

    /** Lays out the recipe's page; a recipe that shows nothing adds no widget. */
    default void addWidgets(WidgetHolder widgets) {
    }
}
