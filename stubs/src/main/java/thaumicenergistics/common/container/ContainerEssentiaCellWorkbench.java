// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.common.container;

import java.util.function.Supplier;

import appeng.api.upgrades.IUpgradeInventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import thaumicenergistics.common.items.ItemEssentiaCell;
import thaumicenergistics.common.tiles.TileEssentiaCellWorkbench;

/**
 * The cell workbench menu. On the server it has the workbench block; on the client there is none,
 * and the cell arrives in the fallback slot.
 */
public class ContainerEssentiaCellWorkbench extends AbstractContainerMenu {
    private final TileEssentiaCellWorkbench workbench;
    private final IItemHandler fallbackCell;
    private final IItemHandler upgrades = new CellUpgradeHandler(this::currentCellUpgrades);

    public ContainerEssentiaCellWorkbench(int containerId, TileEssentiaCellWorkbench workbench, IItemHandler fallbackCell) {
        super(null, containerId);
        this.workbench = workbench;
        this.fallbackCell = fallbackCell;
    }

    /** The upgrade slots the menu shows: those of the cell in the workbench. */
    public IItemHandler upgradeSlots() {
        return upgrades;
    }

    private IUpgradeInventory currentCellUpgrades() {
        ItemStack cell = workbench == null ? ItemStack.EMPTY : workbench.getCell();
        return cell.getItem() instanceof ItemEssentiaCell item ? item.getUpgrades(cell) : null;
    }

    /** The cell's upgrade inventory as slots. */
    private static class CellUpgradeHandler implements IItemHandler {
        private final Supplier<IUpgradeInventory> supplier;

        CellUpgradeHandler(Supplier<IUpgradeInventory> supplier) {
            this.supplier = supplier;
        }

        @Override
        public int getSlots() {
            IUpgradeInventory inventory = supplier.get();
            return inventory == null ? 0 : inventory.size();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            IUpgradeInventory inventory = supplier.get();
            return inventory == null ? ItemStack.EMPTY : inventory.getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            IUpgradeInventory inventory = supplier.get();
            if (inventory == null || stack.isEmpty() || !inventory.getStackInSlot(slot).isEmpty()) {
                return stack;
            }
            if (!simulate) {
                inventory.setItemDirect(slot, stack.copyWithCount(1));
            }
            return stack.copyWithCount(stack.getCount() - 1);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            IUpgradeInventory inventory = supplier.get();
            ItemStack card = inventory == null ? ItemStack.EMPTY : inventory.getStackInSlot(slot);
            if (!simulate && !card.isEmpty()) {
                inventory.setItemDirect(slot, ItemStack.EMPTY);
            }
            return card;
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return true;
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
