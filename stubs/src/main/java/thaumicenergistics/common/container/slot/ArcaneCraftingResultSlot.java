// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.common.container.slot;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

public class ArcaneCraftingResultSlot extends Slot {
    public ArcaneCraftingResultSlot(Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }
}
