// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiExclusionArea;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.EmiStackProvider;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.Bounds;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.loading.StandInLauncher;

import org.objectweb.asm.Type;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Does what EMI does on each reload: finds the @EmiEntrypoint classes among the mods' scanned
 * classes and calls register on each; what they register is kept here for a test to read.
 */
public final class StandInEmiPlugins implements EmiRegistry {
    private static final Type ENTRYPOINT = Type.getType(EmiEntrypoint.class);
    /** The last reload's registry. */
    public static StandInEmiPlugins loaded = new StandInEmiPlugins();

    public final List<EmiRecipeCategory> categories = new ArrayList<>();
    public final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new LinkedHashMap<>();
    public final List<EmiRecipe> recipes = new ArrayList<>();
    /** Asked about every screen. */
    public final List<Function<Screen, Bounds>> screenBoundsProviders = new ArrayList<>();
    public final List<EmiStackProvider<Screen>> stackProviders = new ArrayList<>();
    /** The exclusion areas by the screen class they were added for. */
    public final Map<Class<?>, List<EmiExclusionArea<?>>> exclusionAreas = new LinkedHashMap<>();

    public static StandInEmiPlugins load() throws ReflectiveOperationException {
        StandInEmiPlugins registry = new StandInEmiPlugins();
        StandInLauncher.<EmiPlugin>forEachAnnotated(ENTRYPOINT, plugin -> plugin.register(registry));
        return loaded = registry;
    }

    @Override
    public void addCategory(EmiRecipeCategory category) {
        categories.add(category);
    }

    @Override
    public void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation) {
        workstations.computeIfAbsent(category, ignored -> new ArrayList<>()).add(workstation);
    }

    @Override
    public void addRecipe(EmiRecipe recipe) {
        recipes.add(recipe);
    }

    public final Map<Class<?>, dev.emi.emi.api.EmiScreenBoundsProvider<?>> screenBounds = new LinkedHashMap<>();

    @Override
    public net.minecraft.world.item.crafting.RecipeManager getRecipeManager() {
        net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.getInstance();
        return minecraft != null && minecraft.level != null ? minecraft.level.getRecipeManager() : new net.minecraft.world.item.crafting.RecipeManager();
    }

    @Override
    public <T extends net.minecraft.client.gui.screens.Screen> void addScreenBoundsProvider(Class<T> clazz,
            dev.emi.emi.api.EmiScreenBoundsProvider<T> provider) {
        screenBounds.put(clazz, provider);
    }

    @Override
    public void addGenericScreenBoundsProvider(Function<Screen, Bounds> provider) {
        screenBoundsProviders.add(provider);
    }

    @Override
    public void addGenericStackProvider(EmiStackProvider<Screen> provider) {
        stackProviders.add(provider);
    }

    @Override
    public <T extends Screen> void addExclusionArea(Class<T> clazz, EmiExclusionArea<T> area) {
        exclusionAreas.computeIfAbsent(clazz, ignored -> new ArrayList<>()).add(area);
    }

    /** What the exclusion areas added for the screen's class (or a superclass) mark on that screen, in order. */
    @SuppressWarnings("unchecked")
    public List<Bounds> exclusionBounds(Screen screen) {
        List<Bounds> bounds = new ArrayList<>();
        exclusionAreas.forEach((type, areas) -> {
            if (type.isInstance(screen)) {
                areas.forEach(area -> ((EmiExclusionArea<Screen>) area).addExclusionArea(screen, bounds::add));
            }
        });
        return bounds;
    }

    public final Map<MenuType<?>, List<EmiRecipeHandler<?>>> recipeHandlers = new LinkedHashMap<>();

    @Override
    public <T extends AbstractContainerMenu> void addRecipeHandler(MenuType<T> type, EmiRecipeHandler<T> handler) {
        recipeHandlers.computeIfAbsent(type, ignored -> new ArrayList<>()).add(handler);
    }

    /** EMI's whole reload: the plugins, then the index from the creative tabs, the recipe lookups and the search index. */
    public static StandInEmiPlugins reload() throws ReflectiveOperationException {
        StandInEmiPlugins registry = load();
        EmiStackList.reload();
        EmiRecipes.bake();
        dev.emi.emi.search.EmiSearch.bake();
        return registry;
    }
}
