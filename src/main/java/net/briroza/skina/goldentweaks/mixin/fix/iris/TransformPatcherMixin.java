/*
 * Calls GTGlslCaches.configureOwner with TransformPatcher once that class's static initialiser has
 * finished.
 */
package net.briroza.skina.goldentweaks.mixin.fix.iris;

import net.briroza.skina.goldentweaks.compat.iris.GTGlslCaches;
import net.irisshaders.iris.pipeline.transform.TransformPatcher;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Configures the GLSL caches for {@link TransformPatcher} once its static
 * initialiser has run.
 */
@Mixin(value = TransformPatcher.class, remap = false)
public abstract class TransformPatcherMixin {

    /**
     * At the RETURN of <clinit>, the static fields set there already hold their values when
     * configureOwner runs, and the call happens once per class load.
     */
    @Inject(method = "<clinit>", at = @At("RETURN"))
    private static void gt$configureCaches(CallbackInfo ci) {
        GTGlslCaches.configureOwner(TransformPatcher.class);
    }
}
