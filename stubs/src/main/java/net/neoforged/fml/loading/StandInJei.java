// Stand-in for JEI's plugin loading (mezz.jei), part of the stand-in host: runs the mod's @JeiPlugin classes.
package net.neoforged.fml.loading;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.Type;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Does JEI's part for the mod's plugins: finds the @JeiPlugin classes in the mods' scan data,
 * makes each one, and calls, plugin by plugin, registerCategories, then registerRecipes, then
 * registerRecipeCatalysts, then onRuntimeAvailable. What they register stays readable here until
 * the next load, as JEI reloads its plugins on each world join.
 */
public final class StandInJei implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IJeiRuntime, IRecipeManager, IJeiHelpers, IGuiHelper {
    private static final Type JEI_PLUGIN = Type.getType(JeiPlugin.class);
    private static final StandInJei JEI = new StandInJei();

    public static final List<IModPlugin> PLUGINS = new ArrayList<>();
    public static final Map<RecipeType<?>, IRecipeCategory<?>> CATEGORIES = new LinkedHashMap<>();
    public static final Map<RecipeType<?>, List<Object>> RECIPES = new LinkedHashMap<>();
    public static final Map<RecipeType<?>, List<ItemStack>> CATALYSTS = new LinkedHashMap<>();
    public static final Map<RecipeType<?>, List<Object>> HIDDEN = new LinkedHashMap<>();

    private StandInJei() {
    }

    /** Starts (or restarts) every plugin, as JEI does when the client has joined a world. */
    public static synchronized void load() throws ReflectiveOperationException {
        PLUGINS.clear();
        CATEGORIES.clear();
        RECIPES.clear();
        CATALYSTS.clear();
        HIDDEN.clear();
        StandInLauncher.<IModPlugin>forEachAnnotated(JEI_PLUGIN, PLUGINS::add);
        // JEI also calls other plugin hooks between these stages, such as registerItemSubtypes,
        // registerIngredients, registerRecipeTransferHandlers and registerGuiHandlers, and none of
        // those run here. An exception from any plugin also ends the whole load here, whereas JEI
        // catches and logs it and goes on with the other plugins.
        PLUGINS.forEach(plugin -> plugin.registerCategories(JEI));
        PLUGINS.forEach(plugin -> plugin.registerRecipes(JEI));
        PLUGINS.forEach(plugin -> plugin.registerRecipeCatalysts(JEI));
        PLUGINS.forEach(plugin -> plugin.onRuntimeAvailable(JEI));
        PLUGINS.forEach(plugin -> StandInLauncher.log("jei plugin " + plugin.getPluginUid()));
        CATEGORIES.keySet().forEach(type -> StandInLauncher.log("jei category " + type.uid() + ": "
                + RECIPES.getOrDefault(type, List.of()).size() + " recipes, " + CATALYSTS.getOrDefault(type, List.of()).size() + " catalysts"));
    }

    /** JEI's helpers, as plugins and categories get them. */
    public static IJeiHelpers helpers() {
        return JEI;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> recipes(RecipeType<T> type) {
        return (List<T>) RECIPES.getOrDefault(type, List.of());
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        for (IRecipeCategory<?> category : recipeCategories) {
            if (CATEGORIES.putIfAbsent(category.getRecipeType(), category) != null) {
                throw new IllegalStateException("Duplicate recipe category " + category.getRecipeType().uid());
            }
        }
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
        RECIPES.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(recipes);
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> recipeType : recipeTypes) {
            CATALYSTS.computeIfAbsent(recipeType, type -> new ArrayList<>()).add(ingredient);
        }
    }

    @Override
    public IRecipeManager getRecipeManager() {
        return this;
    }

    @Override
    public <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes) {
        // This only records the recipes: recipes(type) still returns the hidden ones. JEI's
        // hideRecipes, by contrast, keeps them out of what its recipe views show.
        HIDDEN.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(recipes);
    }

    @Override
    public <T> void unhideRecipes(RecipeType<T> recipeType, Collection<T> recipes) {
        HIDDEN.getOrDefault(recipeType, new ArrayList<>()).removeAll(recipes);
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawableBuilder drawableBuilder(ResourceLocation texture, int u, int v, int width, int height) {
        return new IDrawableBuilder() {
            private int padWidth;
            private int padHeight;

            @Override
            public IDrawableBuilder addPadding(int top, int bottom, int left, int right) {
                padWidth += left + right;
                padHeight += top + bottom;
                return this;
            }

            @Override
            public IDrawableStatic build() {
                return new Drawable(texture, u, v, width + padWidth, height + padHeight, ItemStack.EMPTY);
            }
        };
    }

    @Override
    public IDrawableStatic createBlankDrawable(int width, int height) {
        return new Drawable(null, 0, 0, width, height, ItemStack.EMPTY);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack ingredient) {
        return new Drawable(null, 0, 0, 16, 16, ingredient);
    }

    @Override
    public IDrawableStatic getRecipeArrow() {
        return new Drawable(ResourceLocation.fromNamespaceAndPath("jei", "textures/jei/gui/gui_vanilla.png"), 82, 128, 24, 17, ItemStack.EMPTY);
    }

    /** A drawable: a texture region, a blank area (no texture) or an item; the stand-in draws nothing. */
    public record Drawable(ResourceLocation texture, int u, int v, int width, int height, ItemStack item) implements IDrawableStatic {
        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
        }
    }
}
