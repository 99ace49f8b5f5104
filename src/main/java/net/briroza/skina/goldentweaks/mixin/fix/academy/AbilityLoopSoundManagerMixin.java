/*
 * Skips the ability loop-sound tick on any client tick where AcademySoundGuard reports an unbound
 * sound event.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import com.mohistmc.academy.client.sound.AbilityLoopSoundManager;

import net.briroza.skina.goldentweaks.compat.academy.AcademySoundGuard;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbilityLoopSoundManager.class)
public class AbilityLoopSoundManagerMixin {

    /**
     * The handler is static and takes ClientTickEvent.Post because the injection signature must
     * match the static target.
     */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private static void gt$skipWhenSoundEventsUnbound(ClientTickEvent.Post event, CallbackInfo ci) {
        // The whole tick is skipped, not just the sound calls, and it resumes once the guard
        // reports false.
        if (AcademySoundGuard.hasUnboundSoundEvent()) {
            ci.cancel();
        }
    }
}
