/*
 * Gives each of GT's aspects its filled essentia phial, once the aspects have loaded.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.common.items.EssentiaPhials;

public final class GTAspectPhials {
    private GTAspectPhials() {
    }

    public static void bind() {
        for (Aspect aspect : GTAspectEntry.loaded()) {
            EssentiaPhials.registerVariant(aspect);
        }
    }
}
