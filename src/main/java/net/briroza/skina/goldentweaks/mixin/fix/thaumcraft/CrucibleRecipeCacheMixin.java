/*
 * Puts CrucibleRecipeCache in front of Thaumcraft's crucible recipe lookup, keyed by the hash of
 * the crucible's context: its aspects and the dropped item. A cached recipe is used only while it
 * still matches that context and the player has its research; otherwise the lookup runs, and the
 * recipe it finds is cached.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import java.util.Objects;

import net.briroza.skina.goldentweaks.compat.thaumcraft.CrucibleRecipeCache;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.CrucibleRecipe;
import thaumcraft.common.lib.crafting.ThaumcraftCraftingManager;
import thaumcraft.common.research.TCResearchManager;

@Mixin(value = ThaumcraftCraftingManager.class, remap = false)
public abstract class CrucibleRecipeCacheMixin {
    @Inject(method = "findMatchingCrucibleRecipe", at = @At("HEAD"), cancellable = true)
    private static void gt$cachedCrucibleRecipe(Player player, AspectList aspects, ItemStack dropped,
            CallbackInfoReturnable<CrucibleRecipe> cir) {
        CrucibleRecipe cached = CrucibleRecipeCache.get(gt$context(aspects, dropped));
        if (cached != null && cached.matches(aspects, dropped) && TCResearchManager.has(player, cached.getResearch())) {
            cir.setReturnValue(cached);
        }
    }

    @Inject(method = "findMatchingCrucibleRecipe", at = @At("RETURN"))
    private static void gt$cacheCrucibleRecipe(Player player, AspectList aspects, ItemStack dropped,
            CallbackInfoReturnable<CrucibleRecipe> cir) {
        CrucibleRecipeCache.put(gt$context(aspects, dropped), cir.getReturnValue());
    }

    @Unique
    private static int gt$context(AspectList aspects, ItemStack dropped) {
        return Objects.hash(aspects, dropped.getItem(), dropped.getComponentsPatch());
    }
}
