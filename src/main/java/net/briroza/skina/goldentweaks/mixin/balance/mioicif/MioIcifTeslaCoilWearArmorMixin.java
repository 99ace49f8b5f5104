/*
 * Replaces the tesla coil's damageArmor when the config flag is on. Every armor piece the struck
 * entity wears in the four armor slots takes 4 to 6 durability damage, and the original method is
 * then cancelled. With the flag off, the original damageArmor runs as written.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.blockentity.producer.mio_icif_tesla;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = mio_icif_tesla.class, remap = false)
public abstract class MioIcifTeslaCoilWearArmorMixin {
    @Inject(method = "damageArmor", at = @At("HEAD"), cancellable = true)
    private void gt$wearArmorOnAnyTarget(LivingEntity entity, Level level, CallbackInfo ci) {
        if (!GoldenTweaksCommonConfig.isMioIcifTeslaCoilWearArmor()) {
            return;
        }

        // nextInt(3) yields 0, 1 or 2, so a single roll between 4 and 6 is shared by every piece
        // in this call.
        int damage = 4 + level.random.nextInt(3);
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET
        }) {
            ItemStack stack = entity.getItemBySlot(slot);
            // Empty slots, and worn items that are not an ArmorItem, are left untouched.
            if (!stack.isEmpty() && stack.getItem() instanceof ArmorItem) {
                stack.hurtAndBreak(damage, entity, slot);
            }
        }

        // Cancelling keeps the original damageArmor body from running after this one.
        ci.cancel();
    }
}
