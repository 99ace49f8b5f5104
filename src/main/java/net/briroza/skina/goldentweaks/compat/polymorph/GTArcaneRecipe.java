package net.briroza.skina.goldentweaks.compat.polymorph;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import thaumcraft.api.crafting.IArcaneRecipe;

/**
 * A Polymorph {@link Recipe} that wraps one Thaumcraft arcane-crafting recipe for
 * a single (container, player) match, serving as the per-entry payload of the
 * Polymorph selector ({@link PolymorphArcaneImpl}).
 *
 * <p>It is never registered with the {@code RecipeManager}; it exists so that a
 * matched arcane recipe can be pushed through Polymorph's recipe manager
 * ({@code getPlayerRecipe}) as a {@link net.minecraft.world.item.crafting.RecipeHolder
 * RecipeHolder<GTArcaneRecipe>}.
 */
public final class GTArcaneRecipe implements Recipe<CraftingInput> {
    private final IArcaneRecipe recipe;
    @Nullable
    private final Container container;
    private final Player player;
    private final ItemStack output;

    /**
     * The container may be null for a wrapper resolved by id; in that case matches is always
     * false.
     */
    public GTArcaneRecipe(IArcaneRecipe recipe, @Nullable Container container, Player player, ItemStack output) {
        this.recipe = recipe;
        this.container = container;
        this.player = player;
        this.output = output;
    }

    public IArcaneRecipe arcane() {
        return recipe;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // The CraftingInput argument is ignored; matching uses the bound container and player, so
        // an unbound wrapper from byId never matches.
        return this.container != null && this.recipe.matches(this.container, level, this.player);
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        // Returns a copy so the caller can modify or consume the result without changing the
        // stored output shared by getResultItem.
        return this.output.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Arcane recipes are matched against the bound container, not a vanilla grid size, so any
        // dimensions are accepted.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return this.output;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // There is no serializer because this recipe is never registered or read from data.
        return null;
    }

    /**
     * Returns the synthetic arcane type ({@link GTArcaneRecipes#TYPE}) rather than
     * {@code null}.
     */
    @Override
    public RecipeType<?> getType() {
        return GTArcaneRecipes.TYPE;
    }
}
