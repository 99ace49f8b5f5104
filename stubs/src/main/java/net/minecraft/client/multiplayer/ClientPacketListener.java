// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.multiplayer;

import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;

/** The client's link to the server it joined. */
public class ClientPacketListener {
    /** The features the server has on: the default ones. */
    public FeatureFlagSet enabledFeatures() {
        return FeatureFlags.DEFAULT_FLAGS;
    }
}
