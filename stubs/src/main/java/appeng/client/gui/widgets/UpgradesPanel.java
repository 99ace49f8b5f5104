// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.client.gui.widgets;

import java.util.List;

import appeng.client.gui.ICompositeWidget;

import net.minecraft.world.inventory.Slot;

/** A column of upgrade slots. */
public class UpgradesPanel implements ICompositeWidget {
    private final List<Slot> slots;

    public UpgradesPanel(List<Slot> slots) {
        this.slots = slots;
    }

    public List<Slot> getSlots() {
        return slots;
    }
}
