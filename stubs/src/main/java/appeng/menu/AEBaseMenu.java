// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.menu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.common.collect.ArrayListMultimap;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;

/** A menu whose slots are grouped by what they are for; the screen lays out each group. */
public abstract class AEBaseMenu extends AbstractContainerMenu {
    private final Map<Slot, SlotSemantic> semanticBySlot = new HashMap<>();
    private final ArrayListMultimap<SlotSemantic, Slot> slotsBySemantic = ArrayListMultimap.create();

    public AEBaseMenu(MenuType<?> menuType, int id, Inventory playerInventory, Object host) {
        super(menuType, id);
    }

    protected Slot addSlot(Slot slot, SlotSemantic semantic) {
        addSlot(slot);
        semanticBySlot.put(slot, semantic);
        slotsBySemantic.put(semantic, slot);
        return slot;
    }

    /** The slots of one group, as a live list. */
    public List<Slot> getSlots(SlotSemantic semantic) {
        return slotsBySemantic.get(semantic);
    }

    public SlotSemantic getSlotSemantic(Slot slot) {
        return semanticBySlot.get(slot);
    }
}
