// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.common.component;

import hellfirepvp.astralsorcery.common.constellation.BaseConstellation;

/** How well the astrolabe shows a constellation at an angle off its centre. */
public class AstrolabeAngleComponent {
    /** Full at 0 degrees, fading to none at 45. */
    public float getAngleVisibility(BaseConstellation constellation, float constellationAngle) {
        return Math.max(0.0F, 1.0F - Math.abs(constellationAngle) / 45.0F);
    }
}
