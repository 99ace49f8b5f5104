// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.registration.impl;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/** A registered block with its item. */
public class BlockRegistryObject implements ItemLike {
    private final String name;
    private final Item item;

    public BlockRegistryObject(String name, Item item) {
        this.name = name;
        this.item = item;
    }

    /** The registry path. */
    public String getName() {
        return name;
    }

    @Override
    public Item asItem() {
        return item;
    }
}
