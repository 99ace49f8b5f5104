// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.client.effect.vfx;

import hellfirepvp.astralsorcery.client.effect.EntityVisualFX;
import hellfirepvp.astralsorcery.client.effect.function.FXAlphaFunction;

/** The light beam of a focal point; it fades as the astrolabe looks further away from it. */
public class VFXFocalLightBeam extends EntityVisualFX {
    /** 1 while the astrolabe looks straight at the beam, towards 0 further off. */
    public float fovDistanceFade = 1.0F;

    @SuppressWarnings("unchecked")
    public VFXFocalLightBeam() {
        alphaFunction = (FXAlphaFunction<EntityVisualFX>) (FXAlphaFunction<?>) astrolabeFovDistanceAlpha();
    }

    private FXAlphaFunction<?> astrolabeFovDistanceAlpha() {
        FXAlphaFunction<VFXFocalLightBeam> fade = (fx, alphaIn, pTicks) -> alphaIn * fx.fovDistanceFade;
        return fade;
    }
}
