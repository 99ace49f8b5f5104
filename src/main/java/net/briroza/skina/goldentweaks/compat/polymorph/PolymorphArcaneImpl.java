package net.briroza.skina.goldentweaks.compat.polymorph;

import com.illusivesoulworks.polymorph.api.PolymorphApi;
import com.illusivesoulworks.polymorph.api.common.capability.IPlayerRecipeData;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.common.research.TCResearchManager;

/**
 * The server-side Polymorph selection bridge. Only ever invoked behind
 * {@link PolymorphArcaneCompat} once the {@code polymorph} mod is loaded.
 *
 * <p>The recipe list is pushed to Polymorph only when there is more than one
 * candidate, or when it was shown before (so it can be cleared again). With a
 * single match Polymorph is not involved.
 */
final class PolymorphArcaneImpl {
    /**
     * Per-player flag for the arcane path: set while the selector has been shown
     * with more than one candidate. Weak keys so a player can be collected.
     */
    private static final Map<Player, Boolean> SELECTOR_SHOWN =
            Collections.synchronizedMap(new WeakHashMap<>());

    /** The same flag for the vanilla crafting-recipe path, tracked separately. */
    private static final Map<Player, Boolean> VANILLA_SELECTOR_SHOWN =
            Collections.synchronizedMap(new WeakHashMap<>());

    private PolymorphArcaneImpl() {
    }

    /** Computes the matching {@link GTArcaneRecipe} entries and pushes them through
     * Polymorph's recipe manager for the player. The list is sent only when there
     * is more than one candidate or the selector was already shown (so it can be
     * cleared back down to one / zero). */
    static void refresh(Player player, Container workbench) {
        // Only the server tracks selections and sends the list; client-side calls do nothing.
        if (!(player instanceof ServerPlayer)) {
            return;
        }
        AbstractContainerMenu menu = player.containerMenu;
        if (menu == null) {
            return;
        }
        // An empty workbench skips matching and gives an empty list, which clears a selector that
        // was shown before.
        List<RecipeHolder<GTArcaneRecipe>> matches = workbench.isEmpty()
                ? List.of() : GTArcaneRecipes.matching(workbench, player);
        boolean show = matches.size() > 1;
        // If the selector was never shown and there are zero or one matches, Polymorph is not
        // called.
        if (!show && !Boolean.TRUE.equals(SELECTOR_SHOWN.get(player))) {
            return;
        }
        PolymorphApi.getInstance().getRecipeManager().getPlayerRecipe(
                menu, GTArcaneRecipes.TYPE, CraftingInput.EMPTY, player.level(), player, matches);
        if (show) {
            SELECTOR_SHOWN.put(player, Boolean.TRUE);
        } else {
            // cleared to one/zero — drop the flag so later single matches skip Polymorph.
            SELECTOR_SHOWN.remove(player);
        }
    }

    @Nullable
    static IArcaneRecipe selected(Player player, Container workbench) {
        IPlayerRecipeData data = PolymorphApi.getInstance().getPlayerRecipeData(player);
        if (data == null) {
            return null;
        }
        RecipeHolder<?> selected = data.getSelectedRecipe();
        // A selection that is not an arcane wrapper, such as a vanilla recipe, is ignored here.
        if (selected == null || !(selected.value() instanceof GTArcaneRecipe arcane)) {
            return null;
        }
        IArcaneRecipe recipe = arcane.arcane();
        // Re-validate against the player's research and the current inputs; a stale
        // selection simply falls through to natural matching.
        return TCResearchManager.has(player, recipe.getResearch())
                && recipe.matches(workbench, player.level(), player) ? recipe : null;
    }

    /** The vanilla-crafting analogue of {@link PolymorphArcaneImpl#refresh}: pushes
     * the matching crafting recipes through Polymorph when there is more than one
     * (or the selector was shown before). Returns the player's Polymorph selection
     * when one applies, else the first matching recipe. */
    static Optional<RecipeHolder<CraftingRecipe>> selectVanilla(Player player,
            RecipeManager recipeManager, RecipeType<CraftingRecipe> type, CraftingInput input,
            Level level) {
        if (!(player instanceof ServerPlayer)) {
            // Client-side calls skip Polymorph and use the plain first match.
            return recipeManager.getRecipeFor(type, input, level);
        }
        List<RecipeHolder<CraftingRecipe>> matches = input.isEmpty()
                ? List.of()
                : recipeManager.getAllRecipesFor(type).stream()
                        .filter(holder -> holder.value().matches(input, level))
                        .toList();
        Optional<RecipeHolder<CraftingRecipe>> first =
                matches.isEmpty() ? Optional.empty() : Optional.of(matches.get(0));

        AbstractContainerMenu menu = player.containerMenu;
        if (menu == null) {
            return first;
        }
        boolean shown = Boolean.TRUE.equals(VANILLA_SELECTOR_SHOWN.get(player));
        if (matches.size() <= 1 && !shown) {
            // single candidate — Polymorph is not involved.
            return first;
        }
        Optional<RecipeHolder<CraftingRecipe>> selected = PolymorphApi.getInstance()
                .getRecipeManager()
                .getPlayerRecipe(menu, type, input, level, player, matches);
        if (matches.size() > 1) {
            VANILLA_SELECTOR_SHOWN.put(player, Boolean.TRUE);
        } else {
            VANILLA_SELECTOR_SHOWN.remove(player);
        }
        // If Polymorph returns no selection, this falls back to the first match, as vanilla would.
        return selected.isPresent() ? selected : first;
    }

    /** Stores the player's selected arcane recipe on their Polymorph data and
     * notifies the open menu that its slots changed so the result is re-evaluated. */
    static void applySelection(Player player, ResourceLocation id) {
        GTArcaneRecipe recipe = GTArcaneRecipes.byId(id, player);
        if (recipe == null) {
            return;
        }
        IPlayerRecipeData data = PolymorphApi.getInstance().getPlayerRecipeData(player);
        if (data == null) {
            return;
        }
        // The holder is rebuilt with the requested id, so the stored selection keeps the synthetic
        // id for the client selector.
        data.selectRecipe(new RecipeHolder<>(id, recipe));
        if (player.containerMenu != null) {
            // Marking the slots changed makes the menu recompute its result with the new
            // selection.
            player.containerMenu.slotsChanged(player.getInventory());
        }
    }
}
