/*
 * Lets other code read the private itemHandler field of AbstractProcessingMachineBlockEntity by
 * casting a block entity of that class to this interface.
 */
package net.briroza.skina.goldentweaks.mixin.fix.mioicif.accessor;

import com.miophas.singularity_iteration.core.prefab.blockentity.AbstractProcessingMachineBlockEntity;
import com.miophas.singularity_iteration.core.prefab.inventory.MachineItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * 暴露机器实体内部的 MachineItemHandler 字段。
 */
@Mixin(value = AbstractProcessingMachineBlockEntity.class, remap = false)
public interface MachineItemHandlerAccessor {
    /**
     * Mixin generates the body of this getter, and remap is off, so the name must match the field
     * exactly as it is written in the target class.
     */
    @Accessor("itemHandler")
    MachineItemHandler gt$getItemHandler();
}
