/*
 * Mixin invoker that lets other code run an action on every BlockEntityBehaviour of a
 * SmartBlockEntity by casting it to this interface.
 */
package net.briroza.skina.goldentweaks.mixin.fix.create.accessor;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(SmartBlockEntity.class)
public interface SmartBlockEntityInvoker {

    /**
     * Mixin generates the body, which forwards the consumer to the protected forEachBehaviour.
     */
    @Invoker("forEachBehaviour")
    void invokeForEachBehaviour(Consumer<BlockEntityBehaviour> action);
}
