/*
 * Adapts an AlchemicalFurnaceBlockEntity into a side-specific IItemHandler over container slots 0
 * and 1. Every method maps its handler index through containerSlot, which rereads the fuel-first
 * config on each call, so a config change swaps the order at once. Inserts go through the static
 * insert helper, which merges with the existing stack and syncs the furnace. Extracts apply the
 * bottom-side bucket rule before removing anything.
 */
package net.briroza.skina.goldentweaks.compat.thaumicbases;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.items.IItemHandler;

import thaumcraft.common.blockentities.AlchemicalFurnaceBlockEntity;

/**
 * Exposes the alchemical furnace's container slots 0 and 1 as an {@link IItemHandler}.
 * <p>
 * The handler slot order follows the fuel-first config option:
 * <ul>
 *   <li>{@link Direction#UP}: no slots are reported.</li>
 *   <li>{@link Direction#DOWN}: container slot 1 only gives up buckets.</li>
 * </ul>
 */
public final class GTAlchemicalFurnaceItemHandler implements IItemHandler {
  private final AlchemicalFurnaceBlockEntity furnace;
  private final Direction side;

  /// Creates a side-specific item handler view for the furnace.
  public GTAlchemicalFurnaceItemHandler(final AlchemicalFurnaceBlockEntity furnace, final Direction side) {
    this.furnace = furnace;
    this.side = side;
  }

  /// Reports the two furnace slots unless the caller is accessing the top side.
  @Override
  public int getSlots() {
    return this.side == Direction.UP ? 0 : 2;
  }

  /// Returns the stack in the container slot selected by the configured fuel-first handler order.
  @Override
  public ItemStack getStackInSlot(final int slot) {
    var containerSlot = containerSlot(slot);
    // An index outside 0 and 1 maps to -1 and reads as an empty stack.
    return containerSlot < 0 ? ItemStack.EMPTY : this.furnace.getItem(containerSlot);
  }

  /// Reports the furnace's stack size limit.
  @Override
  public int getSlotLimit(final int slot) {
    // This is the same for every slot and ignores the item's own limit; insert applies the smaller
    // of the two.
    return this.furnace.getMaxStackSize();
  }

  /// Checks whether the furnace accepts the stack in the mapped container slot.
  @Override
  public boolean isItemValid(final int slot, final ItemStack stack) {
    var containerSlot = containerSlot(slot);
    return containerSlot >= 0 && this.furnace.canPlaceItem(containerSlot, stack);
  }

  /// Inserts or simulates insertion into the mapped container slot.
  @Override
  public ItemStack insertItem(final int slot, final ItemStack stack, final boolean simulate) {
    var containerSlot = containerSlot(slot);
    // Returning the input unchanged signals that nothing was inserted.
    if (stack.isEmpty() || containerSlot < 0) {
      return stack;
    }
    return insert(this.furnace, containerSlot, stack, simulate);
  }

  /// Extracts or simulates extraction from the mapped container slot.
  @Override
  public ItemStack extractItem(final int slot, final int amount, final boolean simulate) {
    if (amount <= 0) {
      return ItemStack.EMPTY;
    }
    var containerSlot = containerSlot(slot);
    if (containerSlot < 0) {
      return ItemStack.EMPTY;
    }

    var has = this.furnace.getItem(containerSlot);
    // A request larger than what is present returns the available items.
    if (has.isEmpty()) {
      return ItemStack.EMPTY;
    }
    // Through the bottom, container slot 1 only gives up buckets.
    if (this.side == Direction.DOWN && containerSlot == 1 && !has.is(Items.BUCKET)) {
      return ItemStack.EMPTY;
    }

    if (simulate) {
      // A simulated extract caps at what is present, so asking for 10 from a stack of 4 reports 4
      // and leaves the furnace untouched.
      return has.copyWithCount(Math.min(amount, has.getCount()));
    }
    return this.furnace.removeItem(containerSlot, Math.min(amount, has.getCount()));
  }

  /// Maps a handler index to the container slot according to the config order.
  private int containerSlot(final int slot) {
    // With fuel-first on, handler index 0 maps to container slot 1 and index 1 maps to slot 0;
    // with it off, indices map straight through.
    boolean fuelFirst = GoldenTweaksCommonConfig.isFurnaceFuelFirst();
    if (slot == 0) return fuelFirst ? 1 : 0;
    if (slot == 1) return fuelFirst ? 0 : 1;
    return -1;
  }

  /**
   * Inserts {@code stack} into {@code containerSlot}, merging with any matching existing stack. Returns the
   * portion that did not fit. Caps at the smaller of the furnace's {@code getMaxStackSize()} and the stack's own limit.
   */
  private static ItemStack insert(final AlchemicalFurnaceBlockEntity furnace, final int containerSlot, final ItemStack stack, final boolean simulate) {
    // The furnace's own placement rule is checked first, so a rejected item is returned whole.
    if (!furnace.canPlaceItem(containerSlot, stack)) {
      return stack;
    }
    var has = furnace.getItem(containerSlot);
    int limit = Math.min(furnace.getMaxStackSize(), stack.getMaxStackSize());
    // A different item or different components cannot merge, so the whole stack comes back.
    if (!has.isEmpty()) {
      if (!ItemStack.isSameItemSameComponents(has, stack)) {
        return stack;
      }
      // Example: a furnace max of 64 and an item max of 16 give a limit of 16, and 10 already
      // present leave room for 6; inserting 8 then moves 6 and returns 2.
      limit -= has.getCount();
    }
    if (limit <= 0) {
      return stack;
    }

    int moved = Math.min(stack.getCount(), limit);
    if (!simulate) {
      if (has.isEmpty()) {
        // The furnace receives a copy, never the caller's stack.
        furnace.setItem(containerSlot, stack.copyWithCount(moved));
      } else {
        furnace.setItem(containerSlot, has.copyWithCount(has.getCount() + moved));
      }
      // The furnace is marked changed and synced only on a real insert, never on a simulation.
      furnace.setChangedAndSync();
    }
    // When everything fits, this is a zero-count copy, which counts as empty.
    return stack.copyWithCount(stack.getCount() - moved);
  }
}
