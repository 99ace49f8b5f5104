// Stand-in for Sophisticated Core (net.p3pp3rf1y.sophisticatedcore), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.world.item.Item;

/** An upgrade item; T is what it adds to a storage. */
public class UpgradeItemBase<T> extends Item {
    public UpgradeItemBase(Item.Properties properties) {
        super(properties);
    }
}
