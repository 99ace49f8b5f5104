package net.briroza.skina.goldentweaks.mixin.fix.astralsorcery;

import hellfirepvp.astralsorcery.client.effect.EntityVisualFX;
import hellfirepvp.astralsorcery.client.effect.function.FXAlphaFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Drops the FOV-distance alpha curve used by the focal-point beam VFX and
 * replaces it with an identity alpha function.
 */
@Mixin(targets = "hellfirepvp.astralsorcery.client.effect.vfx.VFXFocalLightBeam", remap = false)
public abstract class FocalLightBeamFovAlphaMixin {

	@Inject(method = "astrolabeFovDistanceAlpha",
			at = @At("RETURN"),
			cancellable = true,
			remap = false)
	private void gt$dropAstrolabeFovAlphaGate(CallbackInfoReturnable<FXAlphaFunction<?>> cir) {
		// Passes alpha through untouched, so the beam no longer fades with FOV distance whatever
		// the original curve did.
		FXAlphaFunction<EntityVisualFX> identityAlpha =
				(fx, alphaIn, pTicks) -> alphaIn;
		cir.setReturnValue(identityAlpha);
	}
}
