package net.briroza.skina.goldentweaks.compat.polymorph;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

import thaumcraft.api.crafting.IArcaneRecipe;

/**
 * Dispatch shim for the Polymorph arcane hooks.
 *
 * <p>Every call first reads {@link #isActive()}, and the Polymorph-typed work
 * lives entirely in {@link PolymorphArcaneImpl}, which is only reached past that
 * guard. The fallbacks ({@code null} selection, plain recipe-manager lookup) keep
 * an install without Polymorph behaving as vanilla.
 */
public final class PolymorphArcaneCompat {
    private PolymorphArcaneCompat() {
    }

    public static boolean isActive() {
        // This is checked on every call, so Polymorph classes in PolymorphArcaneImpl are only
        // loaded when the mod is present.
        return ModList.get().isLoaded("polymorph");
    }

    /** Pushes the current workbench inputs into the player's Polymorph recipe
     * list; no-op if Polymorph is absent. */
    public static void refresh(Player player, Container workbench) {
        if (isActive()) {
            PolymorphArcaneImpl.refresh(player, workbench);
        }
    }

    /** The player-selected arcane recipe, or {@code null} to fall through to
     * normal matching (Polymorph absent, nothing selected, or the stored selection
     * no longer matches this input). */
    @Nullable
    public static IArcaneRecipe selected(Player player, Container workbench) {
        return isActive() ? PolymorphArcaneImpl.selected(player, workbench) : null;
    }

    /** Vanilla recipe lookup: with Polymorph installed, returns the player's
     * selection for this input if there is one; otherwise
     * {@code recipeManager.getRecipeFor}'s first match. */
    public static Optional<RecipeHolder<CraftingRecipe>> selectVanilla(Player player,
            RecipeManager recipeManager, RecipeType<CraftingRecipe> type, CraftingInput input,
            Level level) {
        return isActive()
                ? PolymorphArcaneImpl.selectVanilla(player, recipeManager, type, input, level)
                : recipeManager.getRecipeFor(type, input, level);
    }

    /** Applies a player's C2S selection ({@code C2SSelectArcaneRecipePacket}) to
     * the player's Polymorph data and re-evaluates the open menu; no-op if
     * Polymorph is absent. */
    public static void applySelection(Player player, ResourceLocation id) {
        if (isActive()) {
            PolymorphArcaneImpl.applySelection(player, id);
        }
    }
}
