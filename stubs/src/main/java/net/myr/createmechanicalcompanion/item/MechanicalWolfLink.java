// Stand-in for Create: Mechanical Companion (net.myr.createmechanicalcompanion), written from the mod's callers.
package net.myr.createmechanicalcompanion.item;

import net.minecraft.world.item.Item;

/** The link a player wears to own a mechanical wolf. */
public class MechanicalWolfLink extends Item {
    public MechanicalWolfLink(Item.Properties properties) {
        super(properties);
    }
}
