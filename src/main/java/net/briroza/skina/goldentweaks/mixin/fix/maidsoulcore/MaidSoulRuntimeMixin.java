/*
 * While the maid LLM setting is off, cancels the Maid Soul runtime's notifyRuntimeErrorOnce before
 * its body runs, whatever the detail text, so no error notice is produced; with the setting on,
 * the method runs unchanged.
 */
package net.briroza.skina.goldentweaks.mixin.fix.maidsoulcore;

import com.maidsoul.brain.forge.runtime.MaidSoulRuntime;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MaidSoulRuntime.class, remap = false)
public class MaidSoulRuntimeMixin {
	@Inject(method = "notifyRuntimeErrorOnce", at = @At("HEAD"), cancellable = true, remap = false)
	private void gt$suppressErrorChatWhenLlmDisabled(String detail, CallbackInfo ci) {
		if (!GoldenTweaksClientConfig.isMaidLlmEnabled()) {
			ci.cancel();
		}
	}
}
