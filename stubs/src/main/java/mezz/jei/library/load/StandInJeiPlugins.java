// Stand-in for JEI (mezz.jei), written from the mod's callers.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.ModFileScanData;

import org.objectweb.asm.Type;

/**
 * Does what JEI does when the client joins a world: finds the @JeiPlugin classes among the mods'
 * scanned classes and runs their categories, then recipes, then catalysts; what they register is
 * kept here for a test to read.
 */
public final class StandInJeiPlugins implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration {
    private static final Type PLUGIN = Type.getType(JeiPlugin.class);
    /** The last load's registrations. */
    public static StandInJeiPlugins loaded = new StandInJeiPlugins();

    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    public static StandInJeiPlugins load() throws ReflectiveOperationException {
        List<IModPlugin> plugins = new ArrayList<>();
        for (ModFileScanData scan : ModList.get().getAllScanData()) {
            for (ModFileScanData.AnnotationData data : scan.getAnnotations()) {
                if (data.annotationType().equals(PLUGIN)) {
                    plugins.add((IModPlugin) Class.forName(data.clazz().getClassName()).getConstructor().newInstance());
                }
            }
        }
        StandInJeiPlugins registry = new StandInJeiPlugins();
        plugins.forEach(plugin -> plugin.registerCategories(registry));
        plugins.forEach(plugin -> plugin.registerRecipes(registry));
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts(registry));
        return loaded = registry;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        categories.addAll(List.of(added));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return () -> new IGuiHelper() {
        };
    }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        recipes.computeIfAbsent(type, ignored -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... types) {
        for (RecipeType<?> type : types) {
            catalysts.computeIfAbsent(type, ignored -> new ArrayList<>()).add(catalyst);
        }
    }
}
