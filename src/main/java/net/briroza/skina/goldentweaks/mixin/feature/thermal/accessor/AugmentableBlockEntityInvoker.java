/*
 * Mixin invoker that lets other code call Thermal's AugmentableBlockEntity.getAugmentsAsList on
 * any such block entity. Remapping is off because the target is not a Minecraft class.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thermal.accessor;

import cofh.thermal.lib.common.block.entity.AugmentableBlockEntity;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = AugmentableBlockEntity.class, remap = false)
public interface AugmentableBlockEntityInvoker {
    /**
     * The gt$ prefix keeps the generated method from clashing with the target's own method name.
     */
    @Invoker("getAugmentsAsList")
    List<ItemStack> gt$getAugmentsAsList();
}
