/*
 * The menu joins a one-slot controller container to the player's 36 inventory slots and a 15-entry
 * ContainerData array. The container is the machine block entity, or a private one-slot
 * SimpleContainer when none is found. On the server, broadcastChanges copies the machine's
 * readings into the array, and vanilla data-slot syncing carries them to the client copy, whose
 * getters decode them. Status, progress, channel and refused cost are copied on every broadcast.
 * Energy, flags and limits are copied every DATA_SYNC_INTERVAL_TICKS broadcasts, or at once
 * through forceSync after a button click. 32-bit values are split into 16-bit halves and joined
 * again by combine, while the overclock and ceiling getters skip the array and query the block
 * entity directly.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorMultiblock;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The reactor's GUI: a controller slot, the player inventory and the
 * synced machine readings.
 */
public class GTMachineMenu extends AbstractContainerMenu {
    /**
     * Button ids arrive in clickMenuButton and are passed unchanged to the block entity's
     * handleMenuButton, so the screen and the machine must agree on these numbers.
     */
    public static final int BUTTON_TOGGLE_LOCK = 0;
    public static final int BUTTON_TOGGLE_VOID = 1;
    public static final int BUTTON_TOGGLE_BATCH = 2;
    public static final int BUTTON_REFRESH = 3;
    public static final int BUTTON_TOGGLE_RUNNING = 4;
    public static final int BUTTON_DISMANTLE = 5;
    public static final int BUTTON_TOGGLE_ISOLATE = 6;

    // ContainerData indices. 32-bit values travel as two 16-bit words (vanilla
    // sync only carries shorts).
    public static final int DATA_STORED_LO = 0,
            DATA_STORED_HI = 1,
            DATA_CAPACITY_LO = 2,
            DATA_CAPACITY_HI = 3,
            DATA_FLAGS = 4,
            DATA_RATE_LO = 5,
            DATA_RATE_HI = 6,
            DATA_STATUS = 7,
            DATA_PROGRESS = 8,
            DATA_LENGTH = 9,
            /** Active channel; {@link #NO_CHANNEL} when there is none. */
            DATA_CHANNEL = 10,
            /** Overclock limit of the machine. */
            DATA_OVERCLOCK = 11,
            /** Parallel limit of the machine. */
            DATA_PARALLEL = 12,
            /** Refused cost reported by the machine. */
            DATA_REFUSED_LO = 13,
            DATA_REFUSED_HI = 14,
            DATA_COUNT = 15;

    /** Sent in {@link #DATA_CHANNEL} when the machine has no active channel. */
    public static final int NO_CHANNEL = Short.MIN_VALUE;

    /** Broadcasts between compound-data syncs; status still syncs on every broadcast. */
    public static final int DATA_SYNC_INTERVAL_TICKS = 20;

    /**
     * Starts at 0, so the first broadcastChanges decrements it to -1 and does a full data sync at
     * once. After that it counts down from DATA_SYNC_INTERVAL_TICKS, and forceSync resets it.
     */
    private int dataSyncCountdown;

    /**
     * Bit masks inside the single DATA_FLAGS entry. The server writes the word from getStateFlags
     * and hasFlag tests it, so the block entity must use these same bits. All five sit in the low
     * 16 bits.
     */
    public static final int FLAG_LOCK_RECIPE = 1,
            FLAG_VOID_OUTPUT = 2,
            FLAG_BATCH_MODE = 4,
            FLAG_RUNNING = 8,
            FLAG_ISOLATE_INPUT = 16;

    /** Slot index ranges: controller slot, player inventory, hotbar. */
    private static final int MACHINE_SLOT = 0,
            PLAYER_START = 1,
            HOTBAR_START = 28,
            PLAYER_END = 37;

    private static final int CONTROLLER_SLOT_X = 180, CONTROLLER_SLOT_Y = 146;
    /**
     * HOTBAR_Y is INVENTORY_Y plus three 18-pixel rows plus a 4-pixel gap: 95 + 54 + 4 = 153.
     */
    private static final int INVENTORY_X = 9, INVENTORY_Y = 95,
            HOTBAR_Y = 153,
            SLOT_PITCH = 18;

    /**
     * Backs the controller slot and has the final say in stillValid. It is the tile itself
     * whenever a tile was resolved.
     */
    private final Container container;
    /** Null when no machine block entity sits at the menu's position. */
    @Nullable
    private final GTMachineBlockEntity tile;

    /**
     * Both sides allocate the same DATA_COUNT entries, so the indices registered by addDataSlots
     * line up between the server and client menus.
     */
    private final ContainerData data = new SimpleContainerData(DATA_COUNT);

    /** Opens against whatever sits at the given position. */
    public GTMachineMenu(int containerId, Inventory inv, BlockPos pos) {
        // Each helper looks up the block entity on its own. When there is none, the menu gets a
        // throwaway one-slot container and a null tile, so the machine getters fall back to their
        // defaults.
        this(containerId, inv, resolveContainer(inv, pos), resolveTile(inv, pos));
    }

    /** Opens against whatever sits at the given position, with the given menu type. */
    public static GTMachineMenu create(
            MenuType<?> type,
            int containerId,
            Inventory inv,
            BlockPos pos) {
        return new GTMachineMenu(type, containerId, inv, resolveContainer(inv, pos), resolveTile(inv, pos));
    }

    /** Opens against a known machine block entity, with the given menu type. */
    public static GTMachineMenu create(
            MenuType<?> type,
            int containerId,
            Inventory inv,
            GTMachineBlockEntity tile) {
        // The block entity serves both as the slot container and as the source of machine
        // readings.
        return new GTMachineMenu(type, containerId, inv, tile, tile);
    }

    public GTMachineMenu(int containerId, Inventory inv, GTMachineBlockEntity tile) {
        this(containerId, inv, tile, tile);
    }

    private GTMachineMenu(int containerId, Inventory inv, Container container, @Nullable GTMachineBlockEntity tile) {
        // Menus opened without an explicit type use the chemical reactor's registered menu type.
        this(GTChemicalReactorMultiblock.MENU.get(), containerId, inv, container, tile);
    }

    protected GTMachineMenu(
            MenuType<?> type,
            int containerId,
            Inventory inv,
            Container container,
            @Nullable GTMachineBlockEntity tile) {
        // Slots are added in a fixed order: index 0 is the controller, 1..27 the main inventory
        // and 28..36 the hotbar. This order is what the MACHINE_SLOT, PLAYER_START, HOTBAR_START
        // and PLAYER_END ranges in quickMoveStack assume.
        super(type, containerId);
        this.container = container;
        this.tile = tile;
        addSlot(new ControllerSlot(container, MACHINE_SLOT, CONTROLLER_SLOT_X, CONTROLLER_SLOT_Y));

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player inventory indices 9..35 form the main grid. For example, row 1, column 2
                // is inventory slot 2 + 9 + 9 = 20, drawn at x = 9 + 36 = 45, y = 95 + 18 = 113.
                addSlot(new Slot(
                        inv, column + row * 9 + 9, INVENTORY_X + column * SLOT_PITCH, INVENTORY_Y + row * SLOT_PITCH));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Player inventory indices 0..8 are the hotbar, laid out on its own row.
            addSlot(new Slot(inv, column, INVENTORY_X + column * SLOT_PITCH, HOTBAR_Y));
        }

        // Registered after the slots. Entries written into data are picked up by the base class
        // broadcast.
        addDataSlots(data);
    }

    private static Container resolveContainer(Inventory inv, BlockPos pos) {
        GTMachineBlockEntity tile = resolveTile(inv, pos);
        // The fallback container keeps the controller slot usable when no machine block entity
        // exists at the position.
        return tile != null ? tile : new SimpleContainer(1);
    }

    @Nullable
    private static GTMachineBlockEntity resolveTile(Inventory inv, BlockPos pos) {
        // Reads through the opening player's level, so it resolves the client-side block entity on
        // the client and the server-side one on the server.
        return inv.player.level().getBlockEntity(pos) instanceof GTMachineBlockEntity tile ? tile : null;
    }

    public Component getDisplayName() {
        return tile != null
                ? tile.getDisplayName()
                : Component.translatable("block.goldentweaks.chemical_plant_controller");
    }

    public int getEnergyStored() {
        return combine(DATA_STORED_LO, DATA_STORED_HI);
    }

    public int getEnergyCapacity() {
        return combine(DATA_CAPACITY_LO, DATA_CAPACITY_HI);
    }

    public int getInputEnergyRate() {
        return combine(DATA_RATE_LO, DATA_RATE_HI);
    }

    public GTReactorStatus getStatus() {
        int ordinal = data.get(DATA_STATUS);
        GTReactorStatus[] values = GTReactorStatus.values();
        // An ordinal outside the enum's range reads as IDLE instead of throwing on a bad index.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : GTReactorStatus.IDLE;
    }

    /** Position of the machine block entity, or null when there is none. */
    @Nullable
    public BlockPos getMachinePos() {
        return tile == null ? null : tile.getBlockPos();
    }

    public int getRecipeProgress() {
        return data.get(DATA_PROGRESS);
    }

    public int getRecipeLength() {
        return data.get(DATA_LENGTH);
    }

    @Nullable
    public Integer getActiveChannel() {
        int value = data.get(DATA_CHANNEL);
        // The sentinel is turned back into null, so callers never see NO_CHANNEL itself.
        return value == NO_CHANNEL ? null : value;
    }

    /** Filled cells of the twenty-cell energy gauge. */
    public int getEnergyCells() {
        // Worked example: stored 7,500 with capacity 10,000 gives 150,000 / 10,000 = 15 cells.
        // Stored above capacity is capped at 20. A zero or negative reading gives 0, which also
        // keeps the division away from a zero capacity.
        int capacity = getEnergyCapacity();
        int stored = getEnergyStored();
        if (capacity <= 0 || stored <= 0) {
            return 0;
        }
        // 64-bit headroom: stored * 20 overflows int energies.
        return (int) Math.min(20, (stored * 20L) / capacity);
    }

    public boolean isLockRecipe() {
        return hasFlag(FLAG_LOCK_RECIPE);
    }

    public boolean isVoidOutput() {
        return hasFlag(FLAG_VOID_OUTPUT);
    }

    public boolean isBatchMode() {
        return hasFlag(FLAG_BATCH_MODE);
    }

    public boolean isRunning() {
        return hasFlag(FLAG_RUNNING);
    }

    public boolean isIsolateInput() {
        return hasFlag(FLAG_ISOLATE_INPUT);
    }

    private boolean hasFlag(int flag) {
        return (data.get(DATA_FLAGS) & flag) != 0;
    }

    private int combine(int lo, int hi) {
        // Masking undoes any sign extension of a half that arrives as a signed short. For example,
        // halves hi = 1 and lo = 0x86A0 rejoin to 0x186A0 = 100,000.
        int low = data.get(lo) & 0xFFFF;
        int high = data.get(hi) & 0xFFFF;
        return high << 16 | low;
    }

    /** Menu buttons are handled by the machine block entity. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Without a block entity there is nothing to act on, so the click reports unhandled.
        if (tile == null) {
            return false;
        }
        // The return value is the block entity's own verdict. The sync below runs whether or not
        // it handled the id.
        boolean handled = tile.handleMenuButton(player, id);
        forceSync(); // refresh the flags right away rather than waiting out the interval
        return handled;
    }

    @Override
    public void broadcastChanges() {
        // With no tile nothing is written, and only the base class broadcast runs.
        if (tile != null) {
            // The discrete state follows every broadcast.
            syncStatus();

            // Compound readings sync on a slower interval.
            if (--dataSyncCountdown <= 0) {
                // syncData also calls syncStatus, so on these broadcasts the status entries are
                // written twice with the same values.
                syncData();
                dataSyncCountdown = DATA_SYNC_INTERVAL_TICKS;
            }
        }
        // Runs last, so the values written above go out in this same broadcast and not the next
        // one.
        super.broadcastChanges();
    }

    private void syncStatus() {
        // Both callers check tile for null before getting here.
        assert tile != null;
        data.set(DATA_STATUS, tile.getStatus().ordinal());
        data.set(DATA_PROGRESS, tile.getRecipeProgress());
        data.set(DATA_LENGTH, tile.getRecipeLength());
        Integer channel = tile.activeChannel();
        // A machine with no active channel is stored as NO_CHANNEL, which getActiveChannel turns
        // back into null.
        data.set(DATA_CHANNEL, channel == null ? NO_CHANNEL : channel);
        int refused = tile.refusedCost();
        // The unsigned shift keeps only the top 16 bits, so a negative value splits without sign
        // bits leaking into the high half.
        data.set(DATA_REFUSED_LO, refused & 0xFFFF);
        data.set(DATA_REFUSED_HI, (refused >>> 16) & 0xFFFF);
    }

    /** Overclock limit synced from the machine. */
    public int getOverclockLimit() {
        return data.get(DATA_OVERCLOCK);
    }

    /** Effective overclock steps; 0 without a machine. */
    public int getOverclockSteps() {
        // These getters query the block entity directly instead of the synced array, so they
        // return 0 only when no tile was resolved.
        return tile == null ? 0 : tile.effectiveOverclock();
    }

    /** Reachable overclock steps; 0 without a machine. */
    public int getReachableOverclock() {
        return tile == null ? 0 : tile.reachableOverclock();
    }

    /** Overclock ceiling of the machine; 0 without a machine. */
    public int getOverclockCeiling() {
        return tile == null ? 0 : tile.overclockCeiling();
    }

    /** Parallel ceiling of the machine; 0 without a machine. */
    public int getMachineParallelCeiling() {
        return tile == null ? 0 : tile.machineParallelCeiling();
    }

    public int getRefusedCost() {
        return combine(DATA_REFUSED_LO, DATA_REFUSED_HI);
    }

    /** Parallel limit synced from the machine. */
    public int getParallelLimit() {
        return data.get(DATA_PARALLEL);
    }

    private void syncData() {
        // The guard repeats here because syncData is private and is also reached from forceSync.
        if (tile == null) {
            return;
        }
        int stored = tile.getStoredInputEnergy();
        int capacity = tile.getInputEnergyCapacity();
        int rate = tile.getInputEnergyRate();
        // Example: a stored value of 100,000 is written as lo = 0x86A0 (34,464) and hi = 1.
        data.set(DATA_STORED_LO, stored & 0xFFFF);
        data.set(DATA_STORED_HI, (stored >>> 16) & 0xFFFF);
        data.set(DATA_CAPACITY_LO, capacity & 0xFFFF);
        data.set(DATA_CAPACITY_HI, (capacity >>> 16) & 0xFFFF);
        data.set(DATA_RATE_LO, rate & 0xFFFF);
        data.set(DATA_RATE_HI, (rate >>> 16) & 0xFFFF);
        data.set(DATA_FLAGS, tile.getStateFlags());
        data.set(DATA_OVERCLOCK, tile.getOverclockLimit());
        data.set(DATA_PARALLEL, tile.getParallelLimit());
        // Also refreshes the status entries, so one full sync leaves every entry current.
        syncStatus();
    }

    /** Pushes fresh machine data immediately and restarts the sync interval. */
    public void forceSync() {
        if (tile == null) {
            return;
        }
        // Refresh immediately: the result of a click belongs in this round trip.
        syncData();
        // Restarting the countdown keeps the next interval sync from following right after this
        // forced one.
        dataSyncCountdown = DATA_SYNC_INTERVAL_TICKS;
        // Calls the base broadcast directly, which sends the data without running this class's own
        // countdown step.
        super.broadcastChanges();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // index is a menu slot index in 0..36, not a player inventory index.
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY; // nothing to lift
        }
        ItemStack stack = slot.getItem();
        // The copy taken before moving is what a successful move returns. An empty return tells
        // the caller that nothing moved.
        ItemStack original = stack.copy();

        boolean moved;
        // From the controller, the stack goes to the player slots with reverse = true, so it fills
        // from the end of the hotbar first.
        if (index == MACHINE_SLOT) {
            moved = moveItemStackTo(stack, PLAYER_START, PLAYER_END, true);
        } else {
            // Player stacks first try the controller, which its mayPlace rule can refuse. They
            // then cross over: for example, index 5 in the main grid falls back to hotbar slots
            // 28..36, and a hotbar stack falls back to the main grid.
            moved = moveItemStackTo(stack, MACHINE_SLOT, PLAYER_START, false);
            if (!moved) {
                moved = index < HOTBAR_START
                        ? moveItemStackTo(stack, HOTBAR_START, PLAYER_END, false)
                        : moveItemStackTo(stack, PLAYER_START, HOTBAR_START, false);
            }
        }
        if (!moved) {
            return ItemStack.EMPTY;
        }
        // A fully moved stack clears the slot. A partly moved one only marks the slot changed,
        // since the stack was shrunk in place.
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // onTake gets the stack left in the slot, not the original amount.
        slot.onTake(player, stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // A missing tile skips the machine checks and leaves the decision to the fallback
        // container.
        if (tile != null) {
            if (tile.isRemoved()) {
                return false;
            }
            var level = tile.getLevel();
            // The menu closes once the block at the tile's position is no longer a GTMachineBlock.
            // A tile with no level skips this check.
            if (level != null && !(level.getBlockState(tile.getBlockPos()).getBlock() instanceof GTMachineBlock)) {
                return false;
            }
        }
        return container.stillValid(player);
    }

    private static final class ControllerSlot extends Slot {
        private ControllerSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // Placement rules are left to the container's canPlaceItem for this slot index.
            return container.canPlaceItem(getSlotIndex(), stack);
        }

        @Override
        public int getMaxStackSize() {
            // Fixed at 64, whatever the backing container reports.
            return 64;
        }
    }
}
