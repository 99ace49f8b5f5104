/*
 * Makes ApothicEnchanting.getEnchInfo answer before its enchantment info collection is populated:
 * a head injection checks whether the static ENCHANTMENT_INFO is empty and, if so, returns the
 * fallback info built for the requested holder instead of running the original lookup.
 */
package net.briroza.skina.goldentweaks.mixin.fix.apothic_enchanting;

import dev.shadowsoffire.apothic_enchanting.ApothicEnchanting;
import dev.shadowsoffire.apothic_enchanting.EnchantmentInfo;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While {@code ApothicEnchanting.ENCHANTMENT_INFO} is still empty,
 * {@code getEnchInfo} short-circuits with {@link EnchantmentInfo#fallback}
 * for the requested enchantment.
 */
@Mixin(value = ApothicEnchanting.class, remap = false)
public class ApothicEnchantingMixin {

    @Inject(
            method = "getEnchInfo",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void gt$fallbackBeforeLoaded(
            @NotNull Holder<Enchantment> enchantment,
            @NotNull CallbackInfoReturnable<EnchantmentInfo> cir
    ) {
        // Emptiness is the only test, so once any entry exists every call runs the original lookup
        // again, whatever enchantment is requested.
        if (ApothicEnchanting.ENCHANTMENT_INFO.isEmpty()) {
            cir.setReturnValue(EnchantmentInfo.fallback(enchantment));
        }
    }
}
