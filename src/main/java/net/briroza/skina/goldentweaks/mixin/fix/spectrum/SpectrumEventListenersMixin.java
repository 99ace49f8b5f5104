/*
 * Wraps the result of each DamageSource.getWeaponItem call inside Spectrum's
 * onLivingIncomingDamage. The listener then receives ItemStack.EMPTY whenever that call returns
 * null.
 */
package net.briroza.skina.goldentweaks.mixin.fix.spectrum;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import de.dafuqs.spectrum.registries.SpectrumEventListeners;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Makes Spectrum's {@code SpectrumEventListeners.onLivingIncomingDamage} safe for damage sources
 * without a weapon item.
 *
 * <p>We use {@code @ModifyExpressionValue} to replace a null result of
 * {@code DamageSource.getWeaponItem()} with {@link ItemStack#EMPTY}, so the listener's later reads
 * of the weapon item see an empty stack instead of null.
 */
@Mixin(SpectrumEventListeners.class)
public class SpectrumEventListenersMixin {

    /**
     * The target descriptor must match the call exactly; otherwise the handler finds nothing to
     * wrap.
     */
    @ModifyExpressionValue(
            method = "onLivingIncomingDamage",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/damagesource/DamageSource;getWeaponItem()Lnet/minecraft/world/item/ItemStack;")
    )
    private static ItemStack gt$nullSafeWeaponItem(ItemStack original) {
        // Non-null stacks, empty or not, pass through unchanged.
        return original == null ? ItemStack.EMPTY : original;
    }
}
