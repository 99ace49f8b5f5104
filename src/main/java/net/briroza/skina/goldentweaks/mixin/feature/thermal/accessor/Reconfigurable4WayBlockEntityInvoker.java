/*
 * Mixin invoker that lets other code trigger a Reconfigurable4WayBlockEntity's transferOutput and
 * transferInput directly. Remapping is off because the target is a mod class.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thermal.accessor;

import cofh.thermal.lib.common.block.entity.Reconfigurable4WayBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = Reconfigurable4WayBlockEntity.class, remap = false)
public interface Reconfigurable4WayBlockEntityInvoker {
    /**
     * Each call runs the target's method once, on that block entity.
     */
    @Invoker("transferOutput")
    void gt$transferOutput();

    @Invoker("transferInput")
    void gt$transferInput();
}
