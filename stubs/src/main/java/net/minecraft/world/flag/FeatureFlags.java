// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.flag;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class FeatureFlags {
    public static final ResourceLocation VANILLA = ResourceLocation.withDefaultNamespace("vanilla");
    public static final FeatureFlagSet DEFAULT_FLAGS = new FeatureFlagSet(Set.of(VANILLA));

    private FeatureFlags() {
    }
}
