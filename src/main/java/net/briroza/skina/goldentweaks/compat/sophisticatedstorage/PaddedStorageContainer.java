/*
 * A chest-menu container over a mounted storage's item handler, padded with slots past the
 * handler's end up to a whole number of rows. Slots below handler.getSlots() read and write the
 * handler. The padded slots belong to no storage: an item a player puts there is held here and
 * handed back when the menu closes, so nothing is lost and nothing enters the storage.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class PaddedStorageContainer implements Container {
    private final IItemHandlerModifiable handler;
    private final int size;
    private final Predicate<Player> stillValid;
    private final Consumer<Player> onClosed;
    /** Items put into padded slots, by slot, until the menu closes. */
    private final Map<Integer, ItemStack> held = new HashMap<>();

    public PaddedStorageContainer(IItemHandlerModifiable handler, int size, Predicate<Player> stillValid, Consumer<Player> onClosed) {
        this.handler = handler;
        this.size = size;
        this.stillValid = stillValid;
        this.onClosed = onClosed;
    }

    private boolean inHandler(int slot) {
        return slot >= 0 && slot < handler.getSlots();
    }

    @Override
    public int getContainerSize() {
        return size;
    }

    @Override
    public boolean isEmpty() {
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            if (!handler.getStackInSlot(slot).isEmpty()) {
                return false;
            }
        }
        return held.isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return inHandler(slot) ? handler.getStackInSlot(slot) : held.getOrDefault(slot, ItemStack.EMPTY);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        if (inHandler(slot)) {
            return handler.extractItem(slot, amount, false);
        }
        ItemStack stack = held.getOrDefault(slot, ItemStack.EMPTY);
        ItemStack taken = stack.copyWithCount(Math.min(amount, stack.getCount()));
        stack.shrink(taken.getCount());
        if (stack.isEmpty()) {
            held.remove(slot);
        }
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (inHandler(slot)) {
            handler.setStackInSlot(slot, stack);
        } else if (stack.isEmpty()) {
            held.remove(slot);
        } else {
            held.put(slot, stack);
        }
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return inHandler(slot) && handler.isItemValid(slot, stack);
    }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid.test(player);
    }

    @Override
    public void stopOpen(Player player) {
        // Whatever was put into a padded slot goes back to the player, or is dropped if it no
        // longer fits.
        held.values().forEach(stack -> {
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
        });
        held.clear();
        onClosed.accept(player);
    }

    @Override
    public void clearContent() {
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            handler.setStackInSlot(slot, ItemStack.EMPTY);
        }
        held.clear();
    }
}
