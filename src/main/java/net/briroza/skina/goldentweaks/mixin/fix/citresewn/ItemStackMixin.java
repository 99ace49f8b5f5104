package net.briroza.skina.goldentweaks.mixin.fix.citresewn;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Empty mixin on ItemStack with priority 100; declares no members.
 */
@Mixin(value = ItemStack.class, priority = 100)
public abstract class ItemStackMixin {
}
