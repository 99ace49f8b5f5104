/*
 * Widens the held-item check in PhysicsStaffActionPacket.validateWorthyness so it also accepts the
 * item registered as gravitation:physics_staff. The first and second ItemStack.is(Holder) calls
 * there both go to one shared test.
 */
package net.briroza.skina.goldentweaks.mixin.fix.gravitation;

import dev.simulated_team.simulated.network.packets.physics_staff.PhysicsStaffActionPacket;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = PhysicsStaffActionPacket.class, remap = false)
public abstract class PhysicsStaffActionPacketMixin {
    private static final String GT_GRAVITATION_PHYSICS_STAFF = "gravitation:physics_staff";

    /**
     * ordinal 0 is the first is(Holder) call in validateWorthyness; ordinal 1 below is the second.
     */
    @Redirect(method = "validateWorthyness", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;is(Lnet/minecraft/core/Holder;)Z", ordinal = 0))
    private static boolean goldentweaks$acceptGravitationStaffMainHand(ItemStack stack, Holder<Item> originalStaff) {
        return goldentweaks$accepts(stack, originalStaff);
    }

    @Redirect(method = "validateWorthyness", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;is(Lnet/minecraft/core/Holder;)Z", ordinal = 1))
    private static boolean goldentweaks$acceptGravitationStaffOffHand(ItemStack stack, Holder<Item> originalStaff) {
        return goldentweaks$accepts(stack, originalStaff);
    }

    private static boolean goldentweaks$accepts(ItemStack stack, Holder<Item> originalStaff) {
        // The original check runs first; only when it fails is the item's registry key turned into
        // a string and compared exactly with the gravitation id.
        return stack.is(originalStaff)
                || BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().equals(GT_GRAVITATION_PHYSICS_STAFF);
    }
}
