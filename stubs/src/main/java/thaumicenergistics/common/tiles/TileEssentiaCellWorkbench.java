// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.common.tiles;

import net.minecraft.world.item.ItemStack;

/** The cell workbench block: the cell being configured. */
public class TileEssentiaCellWorkbench {
    private ItemStack cell = ItemStack.EMPTY;

    public ItemStack getCell() {
        return cell;
    }

    public void setCell(ItemStack cell) {
        this.cell = cell;
    }
}
