/*
 * Exposes ItemEntity's private pickupDelay value through a Mixin-generated getter.
 */
package net.briroza.skina.goldentweaks.mixin.feature.vanilla.accessor;

import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemEntity.class)
public interface ItemEntityAccessor {
    /**
     * Returns the field's current tick count as is.
     */
    @Accessor("pickupDelay")
    int goldentweaks$getPickupDelay();
}
