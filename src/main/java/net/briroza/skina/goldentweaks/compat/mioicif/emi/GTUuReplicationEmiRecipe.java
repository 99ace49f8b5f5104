/*
 * Displays one reference row as an EMI recipe: a UU matter fluid input, a filling arrow and the
 * replicated item as the output. The constructor fixes the fluid amount from the row's
 * millibuckets, and addWidgets lays the three pieces out in a single 18-pixel row.
 */
package net.briroza.skina.goldentweaks.compat.mioicif.emi;

import dev.emi.emi.api.neoforge.NeoForgeEmiStack;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/** One reference-table row: the stack's replication cost in UU matter. */
final class GTUuReplicationEmiRecipe implements EmiRecipe {

    static final int WIDTH = 76;
    static final int HEIGHT = 18;
    private static final int SLOT = 18;
    private static final int ARROW_W = 28;
    private static final int GAP = 6;
    private static final int INPUT_X = 0;
    /**
     * Positions chain from left to right: the arrow starts at 0 + 18 + 6 = 24 and the output at 24
     * + 28 + 6 = 58, so the 18-pixel output slot ends exactly at WIDTH 76.
     */
    private static final int ARROW_X = INPUT_X + SLOT + GAP;
    private static final int OUTPUT_X = ARROW_X + ARROW_W + GAP;

    private final ResourceLocation id;
    private final EmiIngredient uu;
    private final EmiStack output;

    GTUuReplicationEmiRecipe(ResourceLocation id, Fluid uuFluid, ItemStack result, long millibuckets) {
        this.id = id;
        this.output = EmiStack.of(result);
        // FluidStack amounts are ints, so any cost above Integer.MAX_VALUE is shown as 2147483647
        // mb.
        int cost = (int) Math.min(Integer.MAX_VALUE, millibuckets);
        this.uu = NeoForgeEmiStack.of(new FluidStack(uuFluid, cost));
    }

    @Override
    public EmiRecipeCategory getCategory() {
        // Returns the plugin's shared instance, so every row lands on the same page.
        return GTUuReplicationEmiPlugin.category();
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public List<EmiIngredient> getInputs() {
        return List.of(uu);
    }

    @Override
    public List<EmiStack> getOutputs() {
        return List.of(output);
    }

    @Override
    public int getDisplayWidth() {
        return WIDTH;
    }

    @Override
    public int getDisplayHeight() {
        return HEIGHT;
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        widgets.addSlot(uu, INPUT_X, 0);
        // The arrow fills over 1000 ms and carries no recipe data.
        widgets.addFillingArrow(ARROW_X, 0, 1000);
        // recipeContext ties the output slot to this recipe for EMI's slot interactions.
        widgets.addSlot(output, OUTPUT_X, 0).recipeContext(this);
    }
}
