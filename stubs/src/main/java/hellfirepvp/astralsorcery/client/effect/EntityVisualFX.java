// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.client.effect;

import hellfirepvp.astralsorcery.client.effect.function.FXAlphaFunction;

/** A visual effect; its alpha passes through its alpha function. */
public class EntityVisualFX {
    private float alphaMultiplier = 1.0F;
    protected FXAlphaFunction<EntityVisualFX> alphaFunction = (fx, alphaIn, pTicks) -> alphaIn;

    public EntityVisualFX setAlphaMultiplier(float alphaMultiplier) {
        this.alphaMultiplier = alphaMultiplier;
        return this;
    }

    public float getAlpha(float pTicks) {
        return alphaFunction.getAlpha(this, alphaMultiplier, pTicks);
    }

    /** The alpha on the 0 to 255 scale. */
    public int getAlphaI(float pTicks) {
        return Math.round(getAlpha(pTicks) * 255.0F);
    }
}
