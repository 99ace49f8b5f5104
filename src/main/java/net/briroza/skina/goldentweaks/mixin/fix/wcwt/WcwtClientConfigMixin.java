/*
 * Guards WcwtClientConfig.showToolkitHotbars against calls made before the client config spec has
 * loaded. In that case it answers with the option's default; otherwise the original method runs.
 */
package net.briroza.skina.goldentweaks.mixin.fix.wcwt;

import com.lhy.wcwt.config.WcwtClientConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = WcwtClientConfig.class, remap = false)
public abstract class WcwtClientConfigMixin {
    /**
     * Shadowed so the injector can check the loading state of the spec that owns
     * SHOW_TOOLKIT_HOTBARS.
     */
    @Shadow
    private static ModConfigSpec SPEC;

    @Shadow
    private static ModConfigSpec.BooleanValue SHOW_TOOLKIT_HOTBARS;

    @Inject(method = "showToolkitHotbars", at = @At("HEAD"), cancellable = true)
    private static void gt$defaultWhenConfigNotLoaded(CallbackInfoReturnable<Boolean> cir) {
        // getDefault comes from the option's definition rather than the loaded file. Once SPEC
        // reports loaded, this branch is skipped for good.
        if (!SPEC.isLoaded()) {
            cir.setReturnValue(SHOW_TOOLKIT_HOTBARS.getDefault());
        }
    }
}
