// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.client.effect.function;

import hellfirepvp.astralsorcery.client.effect.EntityVisualFX;

@FunctionalInterface
public interface FXAlphaFunction<T extends EntityVisualFX> {
    float getAlpha(T fx, float alphaIn, float pTicks);
}
