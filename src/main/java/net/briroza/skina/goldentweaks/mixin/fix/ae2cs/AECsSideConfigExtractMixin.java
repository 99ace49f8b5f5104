/*
 * Makes simulated extraction from two anonymous side-config handlers honour the side policy each
 * one captured. When that policy forbids extraction, a simulated item extract returns an empty
 * stack and a simulated generic extract returns zero. Real extractions still run the original
 * code. require = 0 lets the mixin apply even when a target class lacks either method.
 */
package net.briroza.skina.goldentweaks.mixin.fix.ae2cs;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;

import io.github.lounode.ae2cs.common.machine.component.SidePolicy;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = {
        "io.github.lounode.ae2cs.common.machine.component.SideConfigComponent$1",
        "io.github.lounode.ae2cs.common.machine.component.SideConfigComponent$3"
}, remap = false)
public abstract class AECsSideConfigExtractMixin {
    // Captured local of the anonymous handler classes; shadowed by its synthetic name
    @Shadow(remap = false) @Final private SidePolicy val$policy;

    @Inject(method = "extractItem", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void goldentweaks$honorItemSidePolicyOnSimulate(int slot, int amount, boolean simulate, CallbackInfoReturnable<ItemStack> cir) {
        // Only simulate calls are intercepted; with simulate false, the original body runs
        // regardless of the policy.
        if (simulate && !this.val$policy.allowExtract()) {
            cir.setReturnValue(ItemStack.EMPTY);
        }
    }

    @Inject(method = "extract", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void goldentweaks$honorGenericSidePolicyOnSimulate(int slot, AEKey key, long amount, Actionable mode, CallbackInfoReturnable<Long> cir) {
        // Zero means nothing could be taken, matching the empty stack returned on the item path.
        if (mode == Actionable.SIMULATE && !this.val$policy.allowExtract()) {
            cir.setReturnValue(0L);
        }
    }
}
