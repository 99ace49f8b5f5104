/*
 * Hands recipe matching and item consumption in avaritia_more_items' AbstractMultiblockTile to
 * GTRecipeMatcherBridge. Each matches call inside startRecipe and consumeRecipeInputs is
 * redirected to the bridge with the tile's level added, and the consumeItems call inside
 * consumeRecipeInputs is redirected with the tile's active recipe added, giving the bridge the
 * world and recipe that the original calls never receive.
 */
package net.briroza.skina.goldentweaks.mixin.fix.avaritia_more_items;

import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTRecipeMatcherBridge;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.abstracts.AbstractMultiblockTile;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MatchedMultiblockRecipe;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MultiblockRecipeInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Routes the recipe matching in AbstractMultiblockTile#startRecipe and
 * #consumeRecipeInputs, and the item consumption in #consumeRecipeInputs,
 * through {@link GTRecipeMatcherBridge}.
 */
@Mixin(value = AbstractMultiblockTile.class, remap = false)
public abstract class AbstractMultiblockTileMatchesMixin {

    /**
     * Receives the recipe the original call was made on plus its input; the returned boolean
     * replaces the original matches result at every such call site in both methods.
     */
    @Redirect(
            method = {"startRecipe", "consumeRecipeInputs"},
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/weibai/avaritia_more_items/common/blocks/abstracts/multiblock/recipe/MatchedMultiblockRecipe;matches(Lnet/weibai/avaritia_more_items/common/blocks/abstracts/multiblock/recipe/MultiblockRecipeInput;)Z"
            ),
            remap = false
    )
    private boolean gt$matchThroughRecipe(MatchedMultiblockRecipe self, MultiblockRecipeInput input) {
        // The level is looked up fresh on each call through the bridge rather than held by the
        // mixin.
        Level level = GTRecipeMatcherBridge.levelOf(this);
        return GTRecipeMatcherBridge.matches(self, input, level);
    }

    // The tile's active recipe, passed along when consuming items.
    @Unique
    private MatchedMultiblockRecipe gt$recipe() {
        // Casting through Object lets mixin code call the target class's getActiveRecipe; it is
        // read at each consumption, so it reflects the recipe active at that moment.
        return ((AbstractMultiblockTile) (Object) this).getActiveRecipe();
    }

    @Redirect(
            method = "consumeRecipeInputs",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/weibai/avaritia_more_items/common/blocks/abstracts/multiblock/recipe/MultiblockRecipeMatcher;consumeItems(Ljava/util/List;Ljava/util/List;)Z"
            ),
            remap = false
    )
    private boolean gt$consumeThroughRecipe(List<ItemStack> wanted, List<IItemHandler> inventories) {
        // Both lists are passed on unchanged; only the active recipe is added as a third argument.
        return GTRecipeMatcherBridge.consumeItems(wanted, inventories, gt$recipe());
    }

}
