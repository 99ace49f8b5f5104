// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.common.items;

import java.util.Map;
import java.util.WeakHashMap;

import appeng.api.upgrades.IUpgradeInventory;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** An ME essentia storage cell; each cell stack has its own upgrade slots. */
public class ItemEssentiaCell extends Item {
    private static final Map<ItemStack, IUpgradeInventory> UPGRADES = new WeakHashMap<>();

    public ItemEssentiaCell(Properties properties) {
        super(properties);
    }

    public IUpgradeInventory getUpgrades(ItemStack cell) {
        return UPGRADES.computeIfAbsent(cell, stack -> new IUpgradeInventory() {
            private final ItemStack[] cards = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};

            @Override
            public int size() {
                return cards.length;
            }

            @Override
            public ItemStack getStackInSlot(int slot) {
                return cards[slot];
            }

            @Override
            public void setItemDirect(int slot, ItemStack card) {
                cards[slot] = card;
            }
        });
    }
}
