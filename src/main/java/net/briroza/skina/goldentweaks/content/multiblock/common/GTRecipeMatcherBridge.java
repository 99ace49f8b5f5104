/*
 * Decides whether a multiblock recipe still matches its inputs and draws the items it consumes.
 * Chemical-reaction recipes go through their own matches and GTReactionMatcher; all others go
 * through the shared MultiblockRecipeMatcher. levelOf supplies the level that matches needs, and
 * with a null level even a reaction recipe falls back to the generic match. The class holds no
 * state.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MatchedMultiblockRecipe;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MultiblockRecipeInput;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MultiblockRecipeMatcher;

import org.jetbrains.annotations.Nullable;

/**
 * Routes {@link GTChemicalReactionRecipe}s through their own matching and consumption rules, and every other recipe
 * through the shared {@link MultiblockRecipeMatcher}.
 */
public final class GTRecipeMatcherBridge {

    private GTRecipeMatcherBridge() {
    }

    /**
     * Whether {@code matched} is still satisfied by {@code view}. A {@link GTChemicalReactionRecipe} is re-matched
     * with its own rules when a level is available; every other recipe uses {@link MatchedMultiblockRecipe#matches}.
     *
     * @param level the controller's level; null when not yet available
     */
    public static boolean matches(MatchedMultiblockRecipe matched, MultiblockRecipeInput view, @Nullable Level level) {
        if (matched.recipe() instanceof GTChemicalReactionRecipe reaction && level != null) {
            return reaction.matches(view, level);
        }
        return matched.matches(view);
    }

    /**
     * The {@link Level} of a controller tile, or null when it is not a block entity.
     */
    public static @Nullable Level levelOf(Object tile) {
        // A block entity whose level is not yet set also gives null here, through getLevel.
        return tile instanceof BlockEntity be ? be.getLevel() : null;
    }

    /**
     * Consume {@code wanted} items while crafting under {@code active}. Delegates to the shared
     * {@link MultiblockRecipeMatcher#consumeItems} unless the active recipe is a {@link GTChemicalReactionRecipe}; then
     * a per-slot draw plan is computed over a snapshot of every slot of every handler and extracted slot by slot.
     */
    public static boolean consumeItems(List<ItemStack> wanted, List<IItemHandler> handlers,
                                       @Nullable MatchedMultiblockRecipe active) {
        if (active == null || !(active.recipe() instanceof GTChemicalReactionRecipe reaction)) {
            return MultiblockRecipeMatcher.consumeItems(wanted, handlers);
        }
        // The snapshot lists every slot of every handler in order, so index n of the plan below
        // lines up with the n-th slot walked by the loop.
        List<ItemStack> available = MultiblockRecipeMatcher.snapshotHandlers(handlers);
        // On this path the wanted list is not used; the counts to draw come from the reaction's
        // own inputs and the snapshot.
        int[] drawn = GTReactionMatcher.plan(reaction.inputs(), 1L, available);
        // No plan means the inputs cannot be satisfied
        if (drawn == null) return false;
        // A running index across all handlers, so it keeps counting from one handler to the next
        // instead of restarting at zero.
        int slot = 0;
        for (var slotHandler : handlers) {
            for (int i = 0; i < slotHandler.getSlots(); i++, slot++) {
                // The length check stops a plan shorter than the live slot count from overrunning
                // the array; slots with nothing planned are left alone.
                if (slot < drawn.length && drawn[slot] > 0) {
                    // simulate is false, so the items are actually removed from the handler.
                    slotHandler.extractItem(i, drawn[slot], false);
                }
            }
        }
        // True whenever a plan was found; nothing in the loop can turn the result false.
        return true;
    }
}
