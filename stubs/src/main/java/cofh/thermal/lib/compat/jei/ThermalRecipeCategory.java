// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.lib.compat.jei;

import cofh.lib.common.fluid.FluidIngredient;
import cofh.thermal.lib.util.recipes.ThermalRecipe;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.fluids.FluidStack;

/** A Thermal machine's JEI page: the machine's container texture as background, inputs left, outputs right. */
public abstract class ThermalRecipeCategory<T> implements IRecipeCategory<T> {
    protected final RecipeType<T> type;
    protected final IDrawable icon;
    protected final IDrawable background;
    protected final Component name;

    protected ThermalRecipeCategory(IGuiHelper guiHelper, ItemStack icon, RecipeType<T> type, String machine) {
        this.type = type;
        this.icon = guiHelper.createDrawableItemStack(icon);
        this.background = paddedBackground(guiHelper,
                ResourceLocation.fromNamespaceAndPath("thermal", "textures/gui/container/" + machine + ".png"), 26, 11, 124, 62);
        this.name = Component.translatable("block.thermal.machine_" + machine);
    }

    protected static IDrawable paddedBackground(IGuiHelper guiHelper, ResourceLocation texture, int u, int v, int width, int height) {
        return guiHelper.drawableBuilder(texture, u, v, width, height).addPadding(4, 4, 4, 4).build();
    }

    @Override
    public RecipeType<T> getRecipeType() {
        return type;
    }

    @Override
    public Component getTitle() {
        return name;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    protected static void layout(IRecipeLayoutBuilder builder, ThermalRecipe recipe) {
        int x = 0;
        for (Ingredient ingredient : recipe.getInputItems()) {
            builder.addSlot(RecipeIngredientRole.INPUT, x, 0).addIngredients(ingredient);
            x += 18;
        }
        for (FluidIngredient ingredient : recipe.getInputFluids()) {
            FluidStack fluid = ingredient.getFluids()[0];
            builder.addSlot(RecipeIngredientRole.INPUT, x, 0).addFluidStack(fluid.getFluid(), fluid.getAmount());
            x += 18;
        }
        x = 80;
        for (ItemStack item : recipe.getOutputItems()) {
            builder.addSlot(RecipeIngredientRole.OUTPUT, x, 0).addItemStack(item);
            x += 18;
        }
        for (FluidStack fluid : recipe.getOutputFluids()) {
            builder.addSlot(RecipeIngredientRole.OUTPUT, x, 0).addFluidStack(fluid.getFluid(), fluid.getAmount());
            x += 18;
        }
    }
}
