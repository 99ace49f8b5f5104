/*
 * Adds a JEI category for Spectrum Crystallarieum recipes, with the Thermal Crystallarieum growing
 * augment and the Thermal crystallizer as catalysts. Every hook does nothing unless thermal,
 * thermal_expansion and spectrum are all loaded. The category is registered only on the client.
 * The recipe list is rebuilt on each registration by wrapping every source recipe with
 * GTCrystallarieumDisplayRecipe.of. Recipes and catalysts are linked to the category through the
 * shared TYPE.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import de.dafuqs.spectrum.recipe.crystallarieum.CrystallarieumRecipe;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class GTCrystallarieumJeiPlugin implements IModPlugin {
    /**
     * Package-visible key under which both the recipes and the catalysts below are registered.
     */
    static final RecipeType<GTCrystallarieumDisplayRecipe> TYPE = RecipeType.create("goldentweaks", "crystallarieum_crystallizer", GTCrystallarieumDisplayRecipe.class);

    private static final String CRYSTALLIZER_ID = "thermal:machine_crystallizer";

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("goldentweaks_jei", "crystallarieum_crystallizer");
    }

    @Override
    public void registerCategories(@NotNull IRecipeCategoryRegistration registration) {
        // Recipes and catalysts skip the dist check and rely on JEI not calling them without the
        // category.
        if (!present() || !FMLEnvironment.dist.isClient()) return;
        GTCrystallarieumJeiCategory.register(registration);
    }

    @Override
    public void registerRecipes(@NotNull IRecipeRegistration registration) {
        if (!present()) return;
        registration.addRecipes(TYPE, displayRecipes());
    }

    @Override
    public void registerRecipeCatalysts(@NotNull IRecipeCatalystRegistration registration) {
        if (!present()) return;
        registration.addRecipeCatalyst(new ItemStack(ThermalCrystallarieumAugment.CRYSTALLARIEUM_GROWING_AUGMENT.get()), TYPE);
        // getOptional skips the machine catalyst when no item has that id, instead of failing the
        // whole registration.
        BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(CRYSTALLIZER_ID))
                .ifPresent(item -> registration.addRecipeCatalyst(new ItemStack(item), TYPE));
    }

    private static List<GTCrystallarieumDisplayRecipe> displayRecipes() {
        // A running server, such as the integrated one, supplies its recipe manager; with no
        // server the list comes from SpectrumCrystallarieumRecipes.all() instead.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        List<CrystallarieumRecipe> source = server == null
                ? SpectrumCrystallarieumRecipes.all()
                : SpectrumCrystallarieumRecipes.snapshot(server.getRecipeManager());
        // Sized to the source so the one-to-one conversion below never resizes the list.
        List<GTCrystallarieumDisplayRecipe> recipes = new ArrayList<>(source.size());
        for (CrystallarieumRecipe recipe : source) {
            recipes.add(GTCrystallarieumDisplayRecipe.of(recipe));
        }
        return recipes;
    }

    /**
     * All three mods are required because the category uses Spectrum recipes and Thermal items
     * together.
     */
    private static boolean present() {
        return ModList.get().isLoaded("thermal")
                && ModList.get().isLoaded("thermal_expansion")
                && ModList.get().isLoaded("spectrum");
    }
}
