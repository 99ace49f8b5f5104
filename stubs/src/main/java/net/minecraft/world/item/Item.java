// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    @Override
    public Item asItem() {
        return this;
    }

    public static class Properties {
    }

    /** "item.<namespace>.<path>" of the registered name. */
    public String getDescriptionId() {
        var name = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this);
        return name == null ? "item.unregistered" : "item." + name.getNamespace() + "." + name.getPath();
    }
}
