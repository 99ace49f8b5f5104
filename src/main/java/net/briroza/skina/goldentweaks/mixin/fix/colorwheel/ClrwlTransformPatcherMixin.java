/*
 * Runs when the ColorWheel transform patcher's static initializer returns, so its caches are
 * configured exactly once, right after the class's own static fields exist.
 */
package net.briroza.skina.goldentweaks.mixin.fix.colorwheel;

import net.briroza.skina.goldentweaks.compat.iris.GTGlslCaches;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Once ColorWheel's transform patcher has finished its static initialization, registers that class
 * with GoldenTweaks' two-tier GLSL caches.
 */
@Pseudo
@Mixin(targets = "dev.djefrey.colorwheel.compile.transform.ClrwlTransformPatcher", remap = false)
public abstract class ClrwlTransformPatcherMixin {
    @Inject(method = "<clinit>", at = @At("RETURN"))
    private static void gt$configureCaches(CallbackInfo ci) throws ClassNotFoundException {
        // The target is only named as a string and is never linked at compile time, so it is
        // looked up by name. Because this runs inside that class's own initializer, the current
        // thread is already initializing it and forName returns it without starting initialization
        // again.
        GTGlslCaches.configureTwoTierOwner(Class.forName("dev.djefrey.colorwheel.compile.transform.ClrwlTransformPatcher"));
    }
}
