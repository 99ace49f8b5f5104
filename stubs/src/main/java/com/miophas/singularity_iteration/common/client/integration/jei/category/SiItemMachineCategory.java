// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.client.integration.jei.category;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

/** A JEI page for a one-input item machine: inputs, result, time and EU/t come from the subclass. */
public abstract class SiItemMachineCategory<R extends Recipe<?>> implements IRecipeCategory<RecipeHolder<R>> {
    private final RecipeType<RecipeHolder<R>> type;
    private final Component title;
    private final IDrawable icon;

    protected SiItemMachineCategory(IGuiHelper guiHelper, RecipeType<RecipeHolder<R>> type, String titleKey, Item icon, int outputs) {
        this.type = type;
        this.title = Component.translatable(titleKey);
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(icon));
    }

    @Override
    public RecipeType<RecipeHolder<R>> getRecipeType() {
        return type;
    }

    @Override
    public Component getTitle() {
        return title;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    /** The inputs in one slot, the result in another. */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<R> recipe, IFocusGroup focuses) {
        inputs(recipe.value()).forEach(builder.addSlot(RecipeIngredientRole.INPUT, 0, 0)::addItemStack);
        builder.addSlot(RecipeIngredientRole.OUTPUT, 60, 0).addItemStack(result(recipe.value()));
    }

    protected abstract List<ItemStack> inputs(R recipe);

    protected abstract ItemStack result(R recipe);

    protected abstract int ticks(R recipe);

    protected abstract long euPerTick(R recipe);
}
