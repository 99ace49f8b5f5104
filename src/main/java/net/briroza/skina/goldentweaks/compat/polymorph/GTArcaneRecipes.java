package net.briroza.skina.goldentweaks.compat.polymorph;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.common.research.TCResearchManager;

/**
 * Adapts arcane-crafting recipes into Polymorph multi-recipe entries, giving the
 * wrapped {@link IArcaneRecipe} a {@link ResourceLocation} to transmit. An id is
 * simply the recipe's index among the arcane recipes in
 * {@link ThaumcraftApi#getCraftingRecipes()} encoded as {@code goldentweaks:
 * arcane/<n>}.
 */
public final class GTArcaneRecipes {
    private static final String PATH_PREFIX = "arcane/";

    /**
     * The (synthetic) recipe type arcane recipes are grouped under. The recipes
     * are never put into a vanilla
     * {@link net.minecraft.world.item.crafting.RecipeManager}.
     */
    public static final RecipeType<GTArcaneRecipe> TYPE =
            RecipeType.simple(
                    ResourceLocation.fromNamespaceAndPath("goldentweaks", "arcane_workbench"));

    private GTArcaneRecipes() {
    }

    /** @return true for the ids this class synthesizes from the Thaumcraft pool. */
    public static boolean isSynthetic(ResourceLocation id) {
        return "goldentweaks".equals(id.getNamespace()) && id.getPath().startsWith(PATH_PREFIX);
    }

    /** The Thaumcraft arcane-crafting recipe pool, indexed for ids. */
    public static List<IArcaneRecipe> all() {
        // Non-arcane entries are skipped, so an index counts arcane recipes only, not positions in
        // the full crafting list.
        List<IArcaneRecipe> list = new ArrayList<>();
        for (Object o : ThaumcraftApi.getCraftingRecipes()) {
            if (o instanceof IArcaneRecipe arcane) {
                list.add(arcane);
            }
        }
        return list;
    }

    private static ResourceLocation idOf(int index) {
        return ResourceLocation.fromNamespaceAndPath("goldentweaks", PATH_PREFIX + index);
    }

    private static int indexOf(ResourceLocation id) {
        if (!isSynthetic(id)) {
            return -1;
        }
        try {
            // For example "arcane/3" gives 3. A non-numeric suffix gives -1 instead of throwing,
            // and byId treats that as unknown.
            return Integer.parseInt(id.getPath().substring(PATH_PREFIX.length()));
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    /**
     * The {@link GTArcaneRecipe} entries whose research the player has and which
     * match the current workbench input.
     */
    public static List<RecipeHolder<GTArcaneRecipe>> matching(Container container, Player player) {
        List<IArcaneRecipe> all = all();
        List<RecipeHolder<GTArcaneRecipe>> result = new ArrayList<>();
        Level level = player.level();
        // The loop index becomes the id, so ids depend on the order of
        // ThaumcraftApi.getCraftingRecipes(); if that pool changes, an id can resolve to a
        // different recipe.
        for (int i = 0; i < all.size(); i++) {
            IArcaneRecipe recipe = all.get(i);
            if (TCResearchManager.has(player, recipe.getResearch())
                    && recipe.matches(container, level, player)) {
                result.add(new RecipeHolder<>(idOf(i), wrap(recipe, container, player)));
            }
        }
        return result;
    }

    /**
     * Resolves a synthetic id back to its recipe, independent of the current
     * input — used when a C2S selection packet asks for a recipe by id. The
     * wrapper is not bound to a container. Returns {@code null} if the player
     * lacks the recipe's research.
     */
    @Nullable
    public static GTArcaneRecipe byId(ResourceLocation id, Player player) {
        int index = indexOf(id);
        List<IArcaneRecipe> all = all();
        // Rejects negative or too-large indexes, including the -1 returned for a foreign or
        // malformed id.
        if (index < 0 || index >= all.size()) {
            return null;
        }
        IArcaneRecipe recipe = all.get(index);
        // A selection packet cannot select a recipe the player has not researched, even when the
        // id is valid.
        if (!TCResearchManager.has(player, recipe.getResearch())) {
            return null;
        }
        return wrap(recipe, null, player);
    }

    private static GTArcaneRecipe wrap(IArcaneRecipe recipe, @Nullable Container container, Player player) {
        return new GTArcaneRecipe(recipe, container, player, outputOf(recipe, container));
    }

    /** Result for a possibly-unbound wrapper: falls back to the recipe's plain
     * output when there is no container or the crafting result is empty. */
    private static ItemStack outputOf(IArcaneRecipe recipe, @Nullable Container container) {
        // With a container, the input-dependent crafting result is preferred; an empty result
        // falls back to the plain output.
        if (container != null) {
            ItemStack result = recipe.getCraftingResult(container);
            if (!result.isEmpty()) {
                return result;
            }
        }
        return recipe.getRecipeOutput();
    }
}
