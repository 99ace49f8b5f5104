package net.briroza.skina.goldentweaks.mixin.fix.mekanicalcreate;

import dev.emi.emi.runtime.EmiReloadManager;

import net.briroza.skina.goldentweaks.compat.mekanicalcreate.GTMekanicalDeferredRecipes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hook EMI's reload so the Mekanical Create recipe warmup is started when EMI
 * reloads.
 * <p>
 * Three entry points are hooked:
 * <ul>
 *   <li>{@code reload}</li>
 *   <li>{@code reloadTags}</li>
 *   <li>{@code reloadRecipes}</li>
 * </ul>
 * All three call into {@link GTMekanicalDeferredRecipes#prewarm()}.
 */
@Mixin(value = EmiReloadManager.class, remap = false)
public abstract class EmiReloadPrewarmMixin {

    /**
     * Runs at HEAD, before EMI does any reload work, so the warmup is already underway when EMI
     * reaches recipe enumeration. A single reload can pass through more than one of these entry
     * points, so prewarm is called more than once.
     */
    @Inject(method = "reload", at = @At("HEAD"))
    private static void goldentweaks$prewarmOnReload(CallbackInfo ci) {
        GTMekanicalDeferredRecipes.prewarm();
    }

    /**
     * Tag-only reloads also trigger the warmup, not just full reloads.
     */
    @Inject(method = "reloadTags", at = @At("HEAD"))
    private static void goldentweaks$prewarmOnReloadTags(CallbackInfo ci) {
        GTMekanicalDeferredRecipes.prewarm();
    }

    @Inject(method = "reloadRecipes", at = @At("HEAD"))
    private static void goldentweaks$prewarmOnReloadRecipes(CallbackInfo ci) {
        GTMekanicalDeferredRecipes.prewarm();
    }
}
