/*
 * Lowers the amount that chargePainCollar passes to TCVisHelper.addRealVis, so each hit adds at
 * most 1000 vis.
 */
package net.briroza.skina.goldentweaks.mixin.fix.forbiddenmagic;

import com.spitefulfox.forbiddenmagic.common.ForbiddenEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Caps the vis amount that {@code chargePainCollar} adds per hit at 1000.
 */
@Mixin(value = ForbiddenEvents.class, remap = false)
public abstract class ForbiddenEventsPainCollarMixin {

    /**
     * index 2 is the int amount after the stack and aspect; only this argument changes, the call
     * still runs.
     */
    @ModifyArg(method = "chargePainCollar(Lnet/minecraft/world/item/ItemStack;FZLnet/minecraft/util/RandomSource;)V", at = @At(value = "INVOKE", target = "Lthaumcraft/common/vis/TCVisHelper;addRealVis(Lnet/minecraft/world/item/ItemStack;Lthaumcraft/api/aspects/Aspect;IIZ)I"), index = 2)
    private static int goldentweaks$capPerHit(int amount) {
        // For example, 2500 becomes 1000 and 400 passes unchanged.
        return Math.min(amount, 1000);
    }
}
