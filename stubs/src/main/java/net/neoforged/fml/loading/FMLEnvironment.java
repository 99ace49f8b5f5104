// Stand-in for NeoForge/FML, written from the mod's callers.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /** Set by the stand-in agent from its argument before any mod class loads. */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
