// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.fluids.FluidType;

public class Fluid {
    private static final FluidType DEFAULT_TYPE = new FluidType(FluidType.Properties.create());

    private final Holder.Reference<Fluid> builtInRegistryHolder = new Holder.Reference<>(null, this);
    private final Item bucket;

    /** A fluid whose filled bucket is the given item (Items.AIR for none). */
    public Fluid(Item bucket) {
        this.bucket = bucket;
    }

    /** A fluid with no bucket. */
    public Fluid() {
        this(Items.AIR);
    }

    /** NeoForge's addition: the type that carries the fluid's physical and client properties; a plain fluid has the default one. */
    public FluidType getFluidType() {
        return DEFAULT_TYPE;
    }

    public Holder.Reference<Fluid> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }

    public Item getBucket() {
        return bucket;
    }

    public boolean is(TagKey<Fluid> tag) {
        return builtInRegistryHolder.is(tag);
    }
}
