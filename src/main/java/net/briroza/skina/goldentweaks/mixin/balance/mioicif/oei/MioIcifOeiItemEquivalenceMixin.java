/*
 * Each hook adds to vanilla's answer and never reverses it: the two equality hooks run at RETURN
 * and can only turn a false into true. The hash hook runs at HEAD and cancels, so outside
 * creative-tab building the vanilla hash body never runs and only the GTOeiItemEquivalence hash is
 * used. All three share the creative-tab-building flag as a per-call bypass, so the widened
 * equality and its hash switch off together.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif.oei;

import net.briroza.skina.goldentweaks.compat.oei.GTOeiItemEquivalence;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Widens vanilla item equality with OEI's equivalence table:
/// `ItemStack.isSameItem` and `ItemStack.isSameItemSameComponents` also accept
/// stacks that `GTOeiItemEquivalence` considers the same, and
/// `hashItemAndComponents` is replaced by its matching hash. All three are left
/// untouched while creative tabs are being built.
@Mixin(ItemStack.class)
public abstract class MioIcifOeiItemEquivalenceMixin {

    @Inject(method = "isSameItem", at = @At("RETURN"), cancellable = true)
    private static void gt$isSameItemAfterReplacement(ItemStack first, ItemStack second,
            CallbackInfoReturnable<Boolean> cir) {
        if (GTOeiItemEquivalence.isCreativeTabBuilding())
            return;
        // The equivalence lookup is consulted only when vanilla returned false, so vanilla matches
        // are kept as they are and the extra check costs nothing for stacks vanilla already
        // matched.
        if (!Boolean.TRUE.equals(cir.getReturnValue())
                && GTOeiItemEquivalence.isSameItem(first, second))
            cir.setReturnValue(true);
    }

    @Inject(method = "isSameItemSameComponents", at = @At("RETURN"), cancellable = true)
    private static void gt$isSameItemSameComponentsAfterReplacement(ItemStack first, ItemStack second,
            CallbackInfoReturnable<Boolean> cir) {
        if (GTOeiItemEquivalence.isCreativeTabBuilding())
            return;
        if (!Boolean.TRUE.equals(cir.getReturnValue())
                && GTOeiItemEquivalence.isSameItemSameComponents(first, second))
            cir.setReturnValue(true);
    }

    /**
     * Injecting at HEAD with setReturnValue cancels the original method, so vanilla's hash is
     * never computed while the flag is off.
     */
    @Inject(method = "hashItemAndComponents", at = @At("HEAD"), cancellable = true)
    private static void gt$hashItemAndComponentsAfterReplacement(ItemStack stack,
            CallbackInfoReturnable<Integer> cir) {
        if (GTOeiItemEquivalence.isCreativeTabBuilding())
            return;
        cir.setReturnValue(GTOeiItemEquivalence.hashItemAndComponents(stack));
    }
}
