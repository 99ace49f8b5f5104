/*
 * Hooks getAlphaI on the shared EntityVisualFX base so the integer alpha of a visible
 * VFXFocalLightBeam is at least 200. Every other effect type returns its alpha unchanged.
 */
package net.briroza.skina.goldentweaks.mixin.fix.astralsorcery;

import hellfirepvp.astralsorcery.client.effect.vfx.VFXFocalLightBeam;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Bumps the alpha of visible focal light beams to a minimum.
 */
@Mixin(targets = "hellfirepvp.astralsorcery.client.effect.EntityVisualFX", remap = false)
public abstract class FocalBeamAlphaBoostMixin {

	private static final int GT_MIN_ALPHA = 200;

	@Inject(method = "getAlphaI",
			at = @At("RETURN"),
			cancellable = true,
			remap = false)
	private void gt$boostFocalBeamAlpha(float pTicks, CallbackInfoReturnable<Integer> cir) {
		int alpha = cir.getReturnValueI();
		// Zero or negative alpha is left as is. For example, 0 stays 0, 50 becomes 200 and 230
		// stays 230.
		if (alpha <= 0) return;

		// Going through Object lets the instanceof check compile, since the mixin class itself is
		// unrelated to VFXFocalLightBeam.
		Object self = this;
		if (!(self instanceof VFXFocalLightBeam)) return;

		cir.setReturnValue(Math.max(alpha, GT_MIN_ALPHA));
	}
}
