// Stand-in for the EMI mod: its recipe screen, which the mod recognises by package.
package dev.emi.emi.screen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class RecipeScreen extends Screen {
    public RecipeScreen() {
        super(Component.literal("EMI"));
    }

    /** The container screen to go back to. */
    public AbstractContainerScreen<?> old;
    private Map<EmiRecipeCategory, List<EmiRecipe>> recipes = Map.of();
    private EmiRecipeCategory focused;

    /** Shows the recipes, a tab per category, the first one focused. */
    public RecipeScreen(AbstractContainerScreen<?> old, Map<EmiRecipeCategory, List<EmiRecipe>> recipes) {
        this();
        this.old = old;
        this.recipes = recipes;
        this.focused = recipes.keySet().stream().findFirst().orElse(null);
    }

    public Map<EmiRecipeCategory, List<EmiRecipe>> getRecipes() {
        return recipes;
    }

    public void focusCategory(EmiRecipeCategory category) {
        if (recipes.containsKey(category)) {
            focused = category;
        }
    }

    public EmiRecipeCategory getFocusedCategory() {
        return focused;
    }

    /** The focused tab's recipes, laid out one under the other from the screen's corner. */
    private List<WidgetGroup> currentPage = List.of();

    /** Lays out the screen: the focused tab stays if it still has recipes, else the first one is focused. */
    @Override
    protected void init() {
        if (focused == null || !recipes.containsKey(focused)) {
            focused = recipes.keySet().stream().findFirst().orElse(null);
        }
        List<WidgetGroup> page = new ArrayList<>();
        int y = 0;
        for (EmiRecipe recipe : recipes.getOrDefault(focused, List.of())) {
            page.add(new WidgetGroup(recipe, new RecipeDisplay(recipe).getWidgets(), 0, y));
            y += recipe.getDisplayHeight();
        }
        currentPage = page;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }
}
