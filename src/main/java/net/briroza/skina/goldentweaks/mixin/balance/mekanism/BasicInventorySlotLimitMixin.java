/*
 * This adds a per-slot multiplier field to Mekanism's basic inventory slot. Other code writes the
 * field through the IGTFactorySlotLimit setter, and it is read at the end of every getLimit call.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mekanism;

import mekanism.common.inventory.slot.BasicInventorySlot;

import net.briroza.skina.goldentweaks.compat.mekanism.IGTFactorySlotLimit;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Backs {@link IGTFactorySlotLimit} on Mekanism's basic inventory slot and scales
 * {@code getLimit} by the stored multiplier. The multiplication uses {@link Math#multiplyExact}
 * and clamps to {@code Integer.MAX_VALUE} on overflow.
 */
@Mixin(value = BasicInventorySlot.class, remap = false)
public abstract class BasicInventorySlotLimitMixin implements IGTFactorySlotLimit {

    /**
     * The default of 1 counts as no change, so a slot whose multiplier is never set keeps its
     * original limit.
     */
    @Unique
    private int goldentweaks$stackLimitMultiplier = 1;

    @Override
    public int goldentweaks$getStackLimitMultiplier() {
        return goldentweaks$stackLimitMultiplier;
    }

    @Override
    public void goldentweaks$setStackLimitMultiplier(int multiplier) {
        this.goldentweaks$stackLimitMultiplier = multiplier;
    }

    @Inject(method = "getLimit", at = @At("RETURN"), cancellable = true, remap = false)
    private void goldentweaks$applyStackLimitMultiplier(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
        int multiplier = this.goldentweaks$stackLimitMultiplier;
        // A multiplier of 1 or less, or a base limit of zero or below, passes through unchanged,
        // so a zero limit stays zero.
        if (multiplier <= 1 || cir.getReturnValueI() <= 0) {
            return;
        }
        try {
            // For example, a base limit of 64 with a multiplier of 8 gives 512.
            cir.setReturnValue(Math.multiplyExact(cir.getReturnValueI(), multiplier));
        } catch (ArithmeticException overflow) {
            cir.setReturnValue(Integer.MAX_VALUE);
        }
    }
}
