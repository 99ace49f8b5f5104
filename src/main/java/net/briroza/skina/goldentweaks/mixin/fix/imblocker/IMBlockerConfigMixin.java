/*
 * Forces IMBlocker's whitelist check to answer true for screens of the Apricity UI screen class or
 * its subclasses, letting the input method work there, while the client config's Maid Soul AUI IME
 * fix is on.
 */
package net.briroza.skina.goldentweaks.mixin.fix.imblocker;

import io.github.reserveword.imblocker.common.IMBlockerConfig;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = IMBlockerConfig.class, remap = false)
public class IMBlockerConfigMixin {
	private static final String APRICITY_SCREEN = "com.sighs.apricityui.screen.ApricityScreen";

	@Inject(method = "isScreenInWhitelist", at = @At("HEAD"), cancellable = true, remap = false)
	private void gt$enableImeForApricityScreens(Object screen, CallbackInfoReturnable<Boolean> cir) {
		if (screen == null || !GoldenTweaksClientConfig.doFixMaidSoulAuiIme()) {
			return;
		}
		if (gt$isApricityScreen(screen.getClass())) {
			cir.setReturnValue(true);
		}
	}

	private static boolean gt$isApricityScreen(Class<?> type) {
		// Compares class names up the superclass chain, so no compile-time link to that mod is
		// needed; any other screen falls through to IMBlocker's own check.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			if (APRICITY_SCREEN.equals(c.getName())) {
				return true;
			}
		}
		return false;
	}
}
