// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.flag;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record FeatureFlagSet(Set<ResourceLocation> flags) {
    public FeatureFlagSet {
        flags = Set.copyOf(flags);
    }

    public boolean contains(ResourceLocation flag) {
        return flags.contains(flag);
    }
}
