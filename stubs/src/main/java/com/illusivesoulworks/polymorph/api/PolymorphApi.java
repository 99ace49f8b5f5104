// Stand-in for Polymorph (com.illusivesoulworks.polymorph), written from the mod's callers.
package com.illusivesoulworks.polymorph.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.illusivesoulworks.polymorph.api.common.capability.IPlayerRecipeData;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class PolymorphApi {
    private static final PolymorphApi INSTANCE = new PolymorphApi();

    private final RecipeManager recipeManager = new RecipeManager();
    private final Network network = new Network();
    private final Map<Player, PlayerRecipeData> playerData = new HashMap<>();

    public static PolymorphApi getInstance() {
        return INSTANCE;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public IPlayerRecipeData getPlayerRecipeData(Player player) {
        return playerData.computeIfAbsent(player, p -> new PlayerRecipeData());
    }

    public Network getNetwork() {
        return network;
    }

    public final class RecipeManager {
        /** The candidates last offered to each player's selector. */
        public final Map<Player, List<? extends RecipeHolder<?>>> shown = new HashMap<>();

        /**
         * Offers the candidates to the player's selector and answers the player's selection when
         * it is one of them, otherwise the first candidate.
         */
        public <I extends RecipeInput, R extends Recipe<I>> Optional<RecipeHolder<R>> getPlayerRecipe(AbstractContainerMenu menu,
                RecipeType<R> type, I input, Level level, Player player, List<RecipeHolder<R>> recipes) {
            shown.put(player, recipes);
            RecipeHolder<?> selected = getPlayerRecipeData(player).getSelectedRecipe();
            for (RecipeHolder<R> recipe : recipes) {
                if (selected != null && recipe.id().equals(selected.id())) {
                    return Optional.of(recipe);
                }
            }
            return recipes.isEmpty() ? Optional.empty() : Optional.of(recipes.get(0));
        }
    }

    public static final class Network {
        /** The recipe ids the client sent with Polymorph's own selection packet. */
        public final List<ResourceLocation> sentSelections = new java.util.ArrayList<>();

        /**
         * This only records the id; unlike Polymorph, nothing is sent and the player's selected
         * recipe is left unchanged.
         */
        public void sendPlayerRecipeSelectionC2S(ResourceLocation id) {
            sentSelections.add(id);
        }
    }

    private static final class PlayerRecipeData implements IPlayerRecipeData {
        private RecipeHolder<?> selected;

        @Override
        public RecipeHolder<?> getSelectedRecipe() {
            return selected;
        }

        @Override
        public void selectRecipe(RecipeHolder<?> recipe) {
            selected = recipe;
        }
    }
}
