/*
 * Clamps the result of getAngleVisibility from below, after the original method returns, for every
 * constellation and angle. For example, 0.3 becomes 0.75, while 0.9 stays 0.9.
 */
package net.briroza.skina.goldentweaks.mixin.fix.astralsorcery;

import hellfirepvp.astralsorcery.common.constellation.BaseConstellation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps the astrolabe angle visibility at or above a minimum so the projected
 * column stays visible.
 */
@Mixin(targets = "hellfirepvp.astralsorcery.common.component.AstrolabeAngleComponent", remap = false)
public abstract class AstrolabeAngleComponentVisibilityMixin {

	private static final float GT_MIN_VISIBILITY = 0.75f;

	@Inject(method = "getAngleVisibility",
			at = @At("RETURN"),
			cancellable = true,
			remap = false)
	private void gt$keepColumnVisibleWhileScoping(BaseConstellation cst, float cstAngle,
			CallbackInfoReturnable<Float> cir) {
		Float visibility = cir.getReturnValue();
		// A null return is also replaced with the minimum, so this method never hands back null.
		if (visibility == null || visibility < GT_MIN_VISIBILITY) {
			cir.setReturnValue(GT_MIN_VISIBILITY);
		}
	}
}
