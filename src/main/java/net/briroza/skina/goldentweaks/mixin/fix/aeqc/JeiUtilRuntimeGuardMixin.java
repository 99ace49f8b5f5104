/*
 * Mixin into JeiUtil that guards its hovered-stack lookup: a head injection on getHoveredStack
 * reads the shared static jeiRuntime field and, while it is unset, ends the call with a null
 * result before the original body runs.
 */
package net.briroza.skina.goldentweaks.mixin.fix.aeqc;

import appeng.api.stacks.GenericStack;

import com.github.debris.aeqc.util.JeiUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Returns no hovered stack from {@code JeiUtil.getHoveredStack()} while
 * {@code JeiUtil.jeiRuntime} is still null, instead of letting the lookup run
 * against a missing runtime.
 */
@Mixin(value = JeiUtil.class, remap = false)
public abstract class JeiUtilRuntimeGuardMixin {

    @Inject(method = "getHoveredStack", at = @At("HEAD"), cancellable = true)
    private static void goldentweaks$requireRuntime(CallbackInfoReturnable<GenericStack> cir) {
        if (JeiUtil.jeiRuntime == null) {
            // Setting a return value on this cancellable callback also cancels the original
            // method.
            cir.setReturnValue(null);
        }
    }
}
