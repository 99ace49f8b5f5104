/*
 * Shows GT's rift recipes in EMI: one "rift" category with a recipe per GTRiftRecipe, its input,
 * an arrow and its output.
 */
package net.briroza.skina.goldentweaks.compat.thaumichorizons;

import java.util.List;

import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Adapts one GTRiftRecipe to EMI; the input and output stacks are built once in the constructor
 * and handed out unchanged by getInputs, getOutputs and addWidgets.
 */
final class GTRiftEmiRecipe implements EmiRecipe {
    private static final ResourceLocation CATEGORY_ID = ResourceLocation.fromNamespaceAndPath("goldentweaks", "rift");
    /**
     * Side of one slot; it sets the display height and, added to OUTPUT_X, the width of 58 + 18 =
     * 76, so the output slot ends exactly at the right edge.
     */
    private static final int SLOT = 18;
    private static final int ARROW_X = 24;
    private static final int OUTPUT_X = 58;

    private final EmiRecipeCategory category;
    private final GTRiftRecipe recipe;
    private final EmiIngredient input;
    private final EmiStack output;

    private GTRiftEmiRecipe(EmiRecipeCategory category, GTRiftRecipe recipe) {
        this.category = category;
        this.recipe = recipe;
        ItemStack[] items = recipe.input().getItems();
        // The ingredient is shown by its first matching item; an ingredient that matches nothing
        // shows as an empty stack instead of reading past the end of the array.
        this.input = EmiStack.of(items.length == 0 ? ItemStack.EMPTY : items[0]);
        this.output = EmiStack.of(recipe.output());
    }

    static void register(EmiRegistry registry) {
        List<GTRiftRecipe> recipes = GTRiftRecipe.all();
        if (recipes.isEmpty()) {
            // With no recipes no category is added, which also keeps recipes.get(0) below from
            // failing on an empty list.
            return;
        }
        // The category shows the first recipe's output as its icon.
        EmiRecipeCategory category = new EmiRecipeCategory(CATEGORY_ID, EmiStack.of(recipes.get(0).output()));
        registry.addCategory(category);
        recipes.forEach(recipe -> registry.addRecipe(new GTRiftEmiRecipe(category, recipe)));
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return category;
    }

    @Override
    public ResourceLocation getId() {
        // Example: a recipe with id foo:bar/baz gets goldentweaks:rift/foo/bar/baz, so equal paths
        // in different namespaces keep distinct ids.
        return ResourceLocation.fromNamespaceAndPath("goldentweaks", "rift/" + recipe.id().getNamespace() + "/" + recipe.id().getPath());
    }

    @Override
    public List<EmiIngredient> getInputs() {
        return List.of(input);
    }

    @Override
    public List<EmiStack> getOutputs() {
        return List.of(output);
    }

    @Override
    public int getDisplayWidth() {
        return OUTPUT_X + SLOT;
    }

    @Override
    public int getDisplayHeight() {
        return SLOT;
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        widgets.addSlot(input, 0, 0);
        // The arrow fills once every 1000 milliseconds.
        widgets.addFillingArrow(ARROW_X, 0, 1000);
        widgets.addSlot(output, OUTPUT_X, 0).recipeContext(this);
    }
}
