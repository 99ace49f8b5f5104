/*
 * Adds a second way to count as radiation-protected: any entity for which
 * GTHazmatEnchantment.protects returns true. The check runs before the original method. When it is
 * true, the method returns true at once; when it is false, the original protection logic still
 * decides.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.util.RadiationProtectionUtil;

import net.briroza.skina.goldentweaks.compat.mioicif.GTHazmatEnchantment;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RadiationProtectionUtil.class, remap = false)
public abstract class MioIcifHazmatEnchantmentMixin {
    @Inject(method = "isRadiationProtected", at = @At("HEAD"), cancellable = true)
    private static void gt$hazmatEnchantmentProtects(LivingEntity entity, CallbackInfoReturnable<Boolean> cir) {
        if (GTHazmatEnchantment.protects(entity)) {
            cir.setReturnValue(true);
        }
    }
}
