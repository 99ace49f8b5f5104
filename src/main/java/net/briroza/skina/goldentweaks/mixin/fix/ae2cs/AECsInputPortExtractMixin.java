package net.briroza.skina.goldentweaks.mixin.fix.ae2cs;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces the AE2CS input-port slot wrappers to return nothing from their
 * {@code extractItem} / {@code extract} implementations, regardless of who
 * calls them, so items cannot be pulled out of input ports.
 *
 * <p>Targets the nested wrappers {@code AppEngInvComponent$2} and
 * {@code GenericStackInvComponent$1}. {@code require = 0} so an injection
 * whose method is missing in a target is silently skipped.
 */
@Mixin(targets = {
        "io.github.lounode.ae2cs.common.machine.component.AppEngInvComponent$2",
        "io.github.lounode.ae2cs.common.machine.component.GenericStackInvComponent$1"
}, remap = false)
public abstract class AECsInputPortExtractMixin {

    // Every item extraction returns EMPTY, simulated or real, so neither a dry run nor a real call
    // removes anything.
    @Inject(method = "extractItem", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void goldentweaks$blockItemInputExtraction(int slot, int amount, boolean simulate,
                                                        CallbackInfoReturnable<ItemStack> cir) {
        cir.setReturnValue(ItemStack.EMPTY);
    }

    // The generic extract always reports 0 moved, whatever the key, amount or mode.
    @Inject(method = "extract", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void goldentweaks$blockGenericInputExtraction(int slot, AEKey key, long amount,
                                                          Actionable mode,
                                                          CallbackInfoReturnable<Long> cir) {
        cir.setReturnValue(0L);
    }
}
