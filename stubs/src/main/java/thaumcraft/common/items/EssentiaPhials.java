// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.items;

import java.util.ArrayList;
import java.util.List;

import thaumcraft.api.aspects.Aspect;

/** The filled variants of the essentia phial: one per aspect the phial is bound to. */
public final class EssentiaPhials {
    private static final List<Aspect> VARIANTS = new ArrayList<>(List.of(Aspect.AIR, Aspect.EARTH, Aspect.FIRE, Aspect.WATER,
            Aspect.ORDER, Aspect.ENTROPY));

    private EssentiaPhials() {
    }

    /** Makes a filled phial of the aspect exist; false when it already did. */
    public static boolean registerVariant(Aspect aspect) {
        return !VARIANTS.contains(aspect) && VARIANTS.add(aspect);
    }

    public static List<Aspect> variants() {
        return List.copyOf(VARIANTS);
    }
}
