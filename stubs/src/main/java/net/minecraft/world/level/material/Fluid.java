// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class Fluid {
    private final Holder<Fluid> holder = Holder.direct(this);
    private final Item bucket;

    /** A fluid whose filled bucket is the given item (Items.AIR for none). */
    public Fluid(Item bucket) {
        this.bucket = bucket;
    }

    public Holder<Fluid> builtInRegistryHolder() {
        return holder;
    }

    public Item getBucket() {
        return bucket;
    }
}
