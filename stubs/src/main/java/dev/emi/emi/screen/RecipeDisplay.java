// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.FillingArrowWidget;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;
import dev.emi.emi.config.EmiConfig;

/** One recipe as the recipe screen lays it out: its own widgets, then its decorators' ones. */
public class RecipeDisplay {
    /** The recipe decorators plugins registered: each may add widgets to every recipe. */
    public static final List<BiConsumer<EmiRecipe, WidgetHolder>> DECORATORS = new ArrayList<>();

    private final EmiRecipe recipe;

    public RecipeDisplay(EmiRecipe recipe) {
        this.recipe = recipe;
    }

    public List<Widget> getWidgets() {
        List<Widget> widgets = new ArrayList<>();
        WidgetHolder holder = new WidgetHolder() {
            @Override
            public int getWidth() {
                return recipe.getDisplayWidth();
            }

            @Override
            public int getHeight() {
                return recipe.getDisplayHeight();
            }

            @Override
            public <T extends Widget> T add(T widget) {
                widgets.add(widget);
                return widget;
            }

            @Override
            public SlotWidget addSlot(EmiIngredient stack, int x, int y) {
                SlotWidget slot = new SlotWidget(stack, x, y);
                widgets.add(slot);
                return slot;
            }

            @Override
            public FillingArrowWidget addFillingArrow(int x, int y, int time) {
                FillingArrowWidget arrow = new FillingArrowWidget(x, y, time);
                widgets.add(arrow);
                return arrow;
            }
        };
        recipe.addWidgets(holder);
        if (EmiConfig.showRecipeDecorators) {
            DECORATORS.forEach(decorator -> decorator.accept(recipe, holder));
        }
        return widgets;
    }
}
