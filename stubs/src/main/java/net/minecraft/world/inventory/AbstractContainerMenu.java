// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    /**
     * What the last broadcast sent for each data slot, as the game sends it: a 16-bit short. A
     * client menu receives these through setData.
     */
    public final List<Short> sentData = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        dataSlots.add(data);
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    /** The value of the data slot with this menu-wide index, as the client receives it. */
    public void setData(int id, int value) {
        for (ContainerData data : dataSlots) {
            if (id < data.getCount()) {
                data.set(id, value);
                return;
            }
            id -= data.getCount();
        }
    }

    /** Sends the data slots' values, each cut to a short as on the wire. */
    public void broadcastChanges() {
        sentData.clear();
        for (ContainerData data : dataSlots) {
            for (int i = 0; i < data.getCount(); i++) {
                sentData.add((short) data.get(i));
            }
        }
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    /** Shift-click: the game's menus each write their own; a stand-in menu moves nothing. */
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    /** Whether the player may keep the menu open; a stand-in menu always may. */
    public boolean stillValid(Player player) {
        return true;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    /** Moves the stack into slots start..end-1: first onto equal stacks, then into empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack held = slot.getItem();
                if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                    int room = slot.getMaxStackSize(held) - held.getCount();
                    if (room > 0) {
                        int step = Math.min(room, stack.getCount());
                        held.grow(step);
                        stack.shrink(step);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && held.isEmpty() && slot.mayPlace(stack)) {
                    int step = Math.min(slot.getMaxStackSize(stack), stack.getCount());
                    slot.setByPlayer(stack.split(step));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** Called when the player closes the menu. */
    public void removed(Player player) {
    }

    /** Called when a container the menu shows has changed. */
    public void slotsChanged(Container container) {
    }
}
