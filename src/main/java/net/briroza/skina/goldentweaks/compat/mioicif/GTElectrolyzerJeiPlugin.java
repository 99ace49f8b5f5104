/*
 * Wires the electrolyzer view into JEI only when the mio_icif mod is loaded: every registration
 * hook checks present() first and returns otherwise. The category is registered only on the
 * client. Recipes are read from the client level's recipe manager. The electrolyzer item is added
 * as catalyst only when its id is found in the item registry. Recipes and catalysts both refer to
 * GTElectrolyzerJeiCategory.TYPE, so they line up with the category that registerCategories adds.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

import com.miophas.singularity_iteration.common.recipe.generic.ElectrolyzerRecipe;
import com.miophas.singularity_iteration.common.recipe.generic.ElectrolyzerRecipes;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;

import org.jetbrains.annotations.NotNull;

/**
 * Registers the Electrolyzer JEI category, its catalyst (the SI electrolyzer block) and its recipes
 * (loaded from the RecipeManager by {@link ElectrolyzerRecipes#ELECTROLYZER_TYPE}).
 */
@JeiPlugin
public class GTElectrolyzerJeiPlugin implements IModPlugin {
    private static final String SI_MODID = "mio_icif";
    private static final ResourceLocation MACHINE_ID = ResourceLocation.parse("mio_icif:producer/block_electrolyzer_elc");

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        // This plugin id is the same namespace and path as the category UID.
        return ResourceLocation.fromNamespaceAndPath("goldentweaks_jei", "electrolyzer");
    }

    @Override
    public void registerCategories(@NotNull IRecipeCategoryRegistration registration) {
        // The extra dist check keeps the category, which is built from JEI's GUI helper, from
        // being created outside a client.
        if (!present() || !FMLEnvironment.dist.isClient()) return;
        GTElectrolyzerJeiCategory.register(registration);
    }

    @Override
    public void registerRecipes(@NotNull IRecipeRegistration registration) {
        if (!present()) return;
        registration.addRecipes(GTElectrolyzerJeiCategory.TYPE, displayRecipes());
    }

    @Override
    public void registerRecipeCatalysts(@NotNull IRecipeCatalystRegistration registration) {
        if (!present()) return;
        // getOptional leaves the catalyst out, rather than failing, when no item has this id.
        BuiltInRegistries.ITEM.getOptional(MACHINE_ID)
                .ifPresent(item -> registration.addRecipeCatalyst(new ItemStack(item), GTElectrolyzerJeiCategory.TYPE));
    }

    private static List<RecipeHolder<ElectrolyzerRecipe>> displayRecipes() {
        // Recipes come from the level the client is in, so with no level loaded the list is empty
        // and no electrolyzer recipes appear.
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return List.of();
        // The matches are copied into a new ArrayList, so JEI receives its own list rather than
        // the collection returned by the recipe manager.
        return new ArrayList<>(level.getRecipeManager().getAllRecipesFor(ElectrolyzerRecipes.ELECTROLYZER_TYPE.get()));
    }

    private static boolean present() {
        return ModList.get().isLoaded(SI_MODID);
    }
}
