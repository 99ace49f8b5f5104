/*
 * Replaces distinctStacks entirely with a single pass that keeps the first stack seen for each
 * ItemStackKey, in input order, using a hash set instead of repeated comparisons. Each kept stack
 * is returned as a count-1 copy.
 */
package net.briroza.skina.goldentweaks.mixin.fix.mekanicalcreate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.briroza.skina.goldentweaks.compat.mekanicalcreate.ItemStackKey;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "io.github.langqi99.mekanicalcreate.content.SimulationRecipeResolver", remap = false)
public class MekanicalCreateDistinctStacksMixin {
    @Inject(method = "distinctStacks", at = @At("HEAD"), cancellable = true, require = 0)
    private static void gt$linearDedupe(List<ItemStack> stacks,
                                        CallbackInfoReturnable<List<ItemStack>> cir) {
        // Sizing the set at twice the input length keeps it from rehashing while keys are added.
        Set<ItemStackKey> seen = new HashSet<>(stacks.size() * 2);
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack stack : stacks) {
            if (seen.add(ItemStackKey.of(stack))) {
                // Output stacks are new count-1 copies, and the input stacks are left unchanged.
                out.add(stack.copyWithCount(1));
            }
        }
        cir.setReturnValue(out);
    }
}
