// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;

public class Fluid {
    private final Holder.Reference<Fluid> builtInRegistryHolder = new Holder.Reference<>(null, this);

    public Holder.Reference<Fluid> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }

    public boolean is(TagKey<Fluid> tag) {
        return builtInRegistryHolder.is(tag);
    }
}
