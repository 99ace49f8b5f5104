// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.menu.slot;

import net.minecraft.world.inventory.Slot;

public class RestrictedInputSlot extends Slot {
    public RestrictedInputSlot(int index, int x, int y) {
        super(index, x, y);
    }
}
