/*
 * Hands the nuke reactor's fuel rules for slot 8 over to GTNukeFuel. canPlaceItem accepts in slot
 * 8 only stacks that GTNukeFuel.isNuclear approves, and every other slot falls through to the
 * original check. getTotalRadioactivity is always replaced and counts only the stack in slot 8.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.blockentity.reactor.mio_icif_reactor_nuke;
import com.miophas.singularity_iteration.core.prefab.inventory.MachineItemHandler;

import net.briroza.skina.goldentweaks.compat.mioicif.GTNukeFuel;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = mio_icif_reactor_nuke.class, remap = false)
public abstract class MioIcifNukeFuelTagMixin {
    @Unique private static final int gt$nuclearSlot = 8;
    @Unique private static final int gt$icTntSlots = 8;

    @Shadow protected MachineItemHandler itemHandler;

    @Inject(method = "canPlaceItem", at = @At("HEAD"), cancellable = true)
    private void gt$canPlaceNuclearFuel(int slot, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (slot == gt$nuclearSlot) {
            // The original check never runs for slot 8, so GTNukeFuel alone decides which stacks
            // may go there.
            cir.setReturnValue(GTNukeFuel.isNuclear(stack));
        }
    }

    @Inject(method = "getTotalRadioactivity", at = @At("HEAD"), cancellable = true)
    private void gt$totalRadioactivity(CallbackInfoReturnable<Float> cir) {
        ItemStack stack = itemHandler.getStackInSlot(gt$nuclearSlot);
        // An empty slot gives 0. Otherwise the result is the per-item value times the stack count,
        // so 3 items of 2.5 give 7.5.
        cir.setReturnValue(stack.isEmpty() ? 0F : GTNukeFuel.radioactivity(stack) * stack.getCount());
    }
}
