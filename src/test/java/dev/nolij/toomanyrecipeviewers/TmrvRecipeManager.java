package dev.nolij.toomanyrecipeviewers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;

/** A recipe manager that notes each change asked of it, named as TooManyRecipeViewers' classes are. */
public class TmrvRecipeManager implements IRecipeManager {
    public final List<String> calls = new ArrayList<>();

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
        calls.add("add");
    }

    @Override
    public <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes) {
        calls.add("hide");
    }

    @Override
    public <T> void unhideRecipes(RecipeType<T> recipeType, Collection<T> recipes) {
        calls.add("unhide");
    }
}
