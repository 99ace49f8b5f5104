/*
 * Guards Config.cardboardJukebox against calls made before its spec has loaded. In that case it
 * returns the declared default of the BooleanValue. Otherwise the original getter runs.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createcardboardthings;

import net.chaolux.createcardboardthings.Config;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes {@code Config.cardboardJukebox} return the declared default of
 * {@code CARDBOARD_JUKEBOX} while the config spec is not loaded yet, instead of
 * reading the value from an unloaded spec.
 */
@Mixin(value = Config.class, remap = false)
public abstract class CardboardConfigMixin {

    /**
     * Both shadows give direct access to the target's static fields, so the check reads the same
     * spec and value that the original getter uses.
     */
    @Shadow
    private static ModConfigSpec SPEC;

    @Shadow
    private static ModConfigSpec.BooleanValue CARDBOARD_JUKEBOX;

    @Inject(method = "cardboardJukebox", at = @At("HEAD"), cancellable = true)
    private static void gt$defaultWhenConfigNotLoaded(CallbackInfoReturnable<Boolean> cir) {
        // This is checked on every call. Once the spec is loaded, the callback leaves cir
        // untouched and the original method returns the configured value.
        if (!SPEC.isLoaded()) {
            cir.setReturnValue(CARDBOARD_JUKEBOX.getDefault());
        }
    }
}
