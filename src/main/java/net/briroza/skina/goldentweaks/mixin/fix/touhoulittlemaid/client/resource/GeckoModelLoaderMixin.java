/*
 * Hooks the start of GeckoModelLoader.reload so that the numeric caches held in
 * GTAnimationConstants are emptied each time models are reloaded.
 */
package net.briroza.skina.goldentweaks.mixin.fix.touhoulittlemaid.client.resource;

import com.github.tartaricacid.touhoulittlemaid.client.resource.GeckoModelLoader;

import net.briroza.skina.goldentweaks.compat.touhoulittlemaid.GTAnimationConstants;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GeckoModelLoader.class, remap = false)
public abstract class GeckoModelLoaderMixin {
    @Inject(method = "reload", at = @At("HEAD"))
    private static void gt$clearNumericCaches(CallbackInfo ci) {
        // Because the injection sits at HEAD, the clear happens on every reload call, before any
        // of the reload's own work.
        GTAnimationConstants.clearNumericCaches();
    }
}
