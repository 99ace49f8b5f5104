// Stand-in for Evolved Mekanism (fr.iglee42.evolvedmekanism), written from the mod's callers.
package fr.iglee42.evolvedmekanism.registries;

import mekanism.common.registration.impl.BlockRegistryObject;

import net.minecraft.world.item.Item;

public final class EMBlocks {
    public static final BlockRegistryObject CHEMIXER = new BlockRegistryObject("chemixer", new Item(new Item.Properties()));

    private EMBlocks() {
    }
}
