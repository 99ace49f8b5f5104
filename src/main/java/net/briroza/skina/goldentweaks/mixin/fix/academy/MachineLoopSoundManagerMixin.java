/*
 * Guards both machine loop-sound ticks with the same AcademySoundGuard check as the ability sound
 * manager. When an unbound sound event is reported, each tick returns before any of its own code
 * runs.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import com.mohistmc.academy.client.sound.MachineLoopSoundManager;
import com.mohistmc.academy.world.block.entity.ImagFusorBlockEntity;
import com.mohistmc.academy.world.block.entity.MetalFomerBlockEntity;

import net.briroza.skina.goldentweaks.compat.academy.AcademySoundGuard;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MachineLoopSoundManager.class)
public class MachineLoopSoundManagerMixin {

    /**
     * Covers the metal former block entity. The parameter type is spelled as the target spells it.
     */
    @Inject(method = "tickMetalFormer", at = @At("HEAD"), cancellable = true)
    private static void gt$skipMetalFormerWhenUnbound(MetalFomerBlockEntity blockEntity, CallbackInfo ci) {
        if (AcademySoundGuard.hasUnboundSoundEvent()) {
            ci.cancel();
        }
    }

    /**
     * Same guard for the imaginary fusor tick. Both injections must stay in step if the guard
     * condition changes.
     */
    @Inject(method = "tickImagFusor", at = @At("HEAD"), cancellable = true)
    private static void gt$skipImagFusorWhenUnbound(ImagFusorBlockEntity blockEntity, CallbackInfo ci) {
        if (AcademySoundGuard.hasUnboundSoundEvent()) {
            ci.cancel();
        }
    }
}
