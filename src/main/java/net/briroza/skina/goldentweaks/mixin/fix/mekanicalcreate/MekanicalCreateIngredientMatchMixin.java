/*
 * Speeds up sameIngredient by comparing the item lists of two ingredients as multisets of
 * ItemStackKey. Identical references and lists of different lengths are decided at once. Lists of
 * four or fewer items return without setting a value, so the original method still runs for them.
 * Longer lists are matched by counting keys.
 */
package net.briroza.skina.goldentweaks.mixin.fix.mekanicalcreate;

import java.util.HashMap;
import java.util.Map;

import net.briroza.skina.goldentweaks.compat.mekanicalcreate.ItemStackKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "io.github.langqi99.mekanicalcreate.content.SimulationRecipeResolver", remap = false)
public class MekanicalCreateIngredientMatchMixin {
    @Inject(method = "sameIngredient", at = @At("HEAD"), cancellable = true, require = 0)
    private static void gt$hashMatch(Ingredient first, Ingredient second,
                                     CallbackInfoReturnable<Boolean> cir) {
        if (first == second) {
            cir.setReturnValue(true);
            return;
        }

        ItemStack[] firstItems = first.getItems();
        ItemStack[] secondItems = second.getItems();
        if (firstItems.length != secondItems.length) {
            cir.setReturnValue(false);
            return;
        }
        if (firstItems.length <= 4) {
            // Small lists fall through to the original comparison.
            return;
        }

        // For example, first [A, A, B, C, D] against second [A, B, B, C, D] gives A 2, B 1, C 1, D
        // 1, and the second B finds 0, so the result is false. Because the lengths already match,
        // using up counts without a miss means both multisets are equal.
        Map<ItemStackKey, Integer> remaining = new HashMap<>(firstItems.length * 2);
        for (ItemStack stack : firstItems) {
            remaining.merge(ItemStackKey.of(stack), 1, Integer::sum);
        }
        for (ItemStack stack : secondItems) {
            ItemStackKey key = ItemStackKey.of(stack);
            Integer found = remaining.get(key);
            if (found == null || found == 0) {
                cir.setReturnValue(false);
                return;
            }
            remaining.put(key, found - 1);
        }

        cir.setReturnValue(true);
    }
}
