// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.common.items;

import java.util.Map;
import java.util.WeakHashMap;

import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.UpgradeInventories;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** An ME essentia storage cell; each cell stack has its own upgrade slots. */
public class ItemEssentiaCell extends Item {
    private static final Map<ItemStack, IUpgradeInventory> UPGRADES = new WeakHashMap<>();

    public ItemEssentiaCell(Properties properties) {
        super(properties);
    }

    public IUpgradeInventory getUpgrades(ItemStack cell) {
        return UPGRADES.computeIfAbsent(cell, stack -> UpgradeInventories.forMachine(this, 4, () -> {
        }));
    }
}
