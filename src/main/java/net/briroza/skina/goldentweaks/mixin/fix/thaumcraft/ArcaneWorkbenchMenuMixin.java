/*
 * Changes the arcane workbench menu in findVanillaRecipe and refreshResult. In findVanillaRecipe,
 * two HEAD hooks may cancel the vanilla lookup, and the recipe manager call is routed through
 * PolymorphArcaneCompat.selectVanilla. In refreshResult, PolymorphArcaneCompat.refresh runs before
 * Thaumcraft's arcane recipe lookup, and the player's selection, while it still matches, is the
 * recipe returned. Both HEAD hooks read the same config flag, so at most one
 * sets a result: the first when the flag is off, the second when it is on and all nine grid slots
 * are empty. When neither cancels, the redirected lookup runs with the menu's player.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import java.util.Optional;

import net.briroza.skina.goldentweaks.compat.polymorph.PolymorphArcaneCompat;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.common.lib.crafting.ThaumcraftCraftingManager;
import thaumcraft.common.menu.ArcaneWorkbenchMenu;

/**
 * Controls the vanilla CraftingRecipe fallback of the arcane workbench. Unless the common config
 * enables it, the vanilla lookup always yields no recipe; when enabled, the lookup is skipped for
 * an empty crafting grid.
 *
 * <p>When Polymorph is installed, its arcane selection is refreshed before Thaumcraft's arcane
 * recipe scan, and the vanilla fallback recipe is chosen through Polymorph.
 */
@Mixin(value = ArcaneWorkbenchMenu.class, remap = false)
public abstract class ArcaneWorkbenchMenuMixin {
    /**
     * The menu's crafting container. Slots 0 to 8 are read as the 3×3 grid.
     */
    @Shadow @Final private Container workbench;
    /**
     * The menu's player, passed to the Polymorph vanilla selection.
     */
    @Shadow @Final private Player player;

    @Inject(
            method = "findVanillaRecipe",
            at = @At("HEAD"),
            cancellable = true
    )
    private void gt$disableVanillaCrafting(CallbackInfoReturnable<Optional<RecipeHolder<CraftingRecipe>>> cir) {
        // With the option off, the method returns an empty Optional and the recipe manager is
        // never asked.
        if (!GoldenTweaksCommonConfig.isArcaneWorkbenchVanillaCrafting()) {
            cir.setReturnValue(Optional.empty());
        }
    }

    @Inject(
            method = "findVanillaRecipe",
            at = @At("HEAD"),
            cancellable = true
    )
    private void gt$skipVanillaLookupForEmptyGrid(CallbackInfoReturnable<Optional<RecipeHolder<CraftingRecipe>>> cir) {
        if (!GoldenTweaksCommonConfig.isArcaneWorkbenchVanillaCrafting()) {
            // 配置关闭时由 gt$disableVanillaCrafting 处理。
            return;
        }
        // 3x3 网格全空时直接返回空结果。
        for (int i = 0; i < 9; i++) {
            // Any non-empty slot returns at once and lets the lookup run. Example: an item only in
            // slot 8 still reaches the lookup after eight empty checks.
            if (!workbench.getItem(i).isEmpty()) return;
        }
        // Reached only when all nine slots are empty.
        cir.setReturnValue(Optional.empty());
    }

    /**
     * Replaces only the findMatchingArcaneRecipeEntry call inside refreshResult. The container and
     * player arguments are the ones refreshResult passed to that call.
     */
    @Redirect(
            method = "refreshResult",
            at = @At(
                    value = "INVOKE",
                    target = "Lthaumcraft/common/lib/crafting/ThaumcraftCraftingManager;findMatchingArcaneRecipeEntry(Lnet/minecraft/world/Container;Lnet/minecraft/world/entity/player/Player;)Lthaumcraft/api/crafting/IArcaneRecipe;"
            )
    )
    private IArcaneRecipe gt$polymorphArcaneRefresh(Container workbench, Player player) {
        // Apply the Polymorph selection before Thaumcraft scans for the arcane recipe.
        PolymorphArcaneCompat.refresh(player, workbench);
        // The player's Polymorph choice wins while it still matches; otherwise Thaumcraft's own
        // lookup gives the recipe.
        IArcaneRecipe selected = PolymorphArcaneCompat.selected(player, workbench);
        return selected != null ? selected : ThaumcraftCraftingManager.findMatchingArcaneRecipeEntry(workbench, player);
    }

    /**
     * Replaces the recipe manager query in findVanillaRecipe, so PolymorphArcaneCompat decides
     * which vanilla recipe is returned.
     */
    @Redirect(
            method = "findVanillaRecipe",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/crafting/RecipeManager;getRecipeFor(Lnet/minecraft/world/item/crafting/RecipeType;Lnet/minecraft/world/item/crafting/RecipeInput;Lnet/minecraft/world/level/Level;)Ljava/util/Optional;"
            )
    )
    private Optional<RecipeHolder<CraftingRecipe>> gt$polymorphVanillaRecipe(
            RecipeManager recipeManager,
            RecipeType<?> recipeType,
            RecipeInput crafting,
            Level level
    ) {
        // The RecipeType cast is unchecked. The CraftingInput cast throws ClassCastException if
        // findVanillaRecipe ever passes another kind of RecipeInput.
        return PolymorphArcaneCompat.selectVanilla(
                player,
                recipeManager,
                (RecipeType<CraftingRecipe>) recipeType,
                (CraftingInput) crafting,
                level
        );
    }
}
