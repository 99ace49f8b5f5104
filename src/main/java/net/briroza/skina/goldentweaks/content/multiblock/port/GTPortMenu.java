/*
 * Builds the container for a port bus at a given position. It looks up the port block entity there
 * and adds a tool slot and a filter slot backed by that port, or by shared one-slot placeholder
 * handlers when none is found. It then adds the player's 27 main-inventory slots and 9 hotbar
 * slots, all pushed down by bandShift for the GENERAL kind. Numbers reach the client through a
 * six-entry ContainerData that reads the port live on the server and returns synced cache values
 * on the client; it is sent as twelve 16-bit halves. Accessors fall back to fixed defaults when no port was resolved.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import java.util.List;
import java.util.Objects;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;

import org.jetbrains.annotations.NotNull;

/**
 * GT 总线槽的容器。两块升级槽位:
 * <ul>
 *   <li>{@link #TOOL_INDEX 工具槽}</li>
 *   <li>{@link #FILTER_INDEX 过滤卡槽}</li>
 * </ul>
 */
public class GTPortMenu extends AbstractContainerMenu {

    /** 客户端从数据包读取方块坐标、种类和格数来构造菜单。 */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "goldentweaks");

    /**
     * The client reads the position, then the kind enum, then a varint, so the server must write
     * the open-menu buffer in exactly that order.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GTPortMenu>> MENU =
            MENU_TYPES.register("gt_port", () -> IMenuTypeExtension.create(
                    (id, inv, buf) -> new GTPortMenu(id, inv, buf.readBlockPos(),
                            buf.readEnum(GTPortKind.class), buf.readVarInt())));

    // ---- 同步 ContainerData 槽位 ----
    public static final int DATA_AMOUNT = 0;
    public static final int DATA_CAPACITY = 1;
    public static final int DATA_RATE = 2;
    public static final int DATA_SINGLE_CELL = 3;
    public static final int DATA_ACTIVE = 4;
    public static final int DATA_ENERGY_CHANNEL = 5;
    /**
     * Sizes both the client cache array and getCount, so every DATA_ index must stay below it.
     */
    private static final int DATA_COUNT = 6;

    // ---- 布局 ----
    public static final int IMAGE_WIDTH = 210;
    public static final int IMAGE_HEIGHT = 178;
    /**
     * IMAGE_HEIGHT plus GENERAL_SHIFT: 178 + 11 = 189.
     */
    public static final int GENERAL_IMAGE_HEIGHT = 189;
    public static final int SLOT_SIZE = 16;
    public static final int SLOT_STEP = 18;
    public static final int MAX_COLUMNS = 9;
    public static final int INVENTORY_ROWS = 3;

    /** 储存槽网格。 */
    public static final int STORAGE_X = 78;
    public static final int STORAGE_Y = 30;
    public static final int STORAGE_COLUMNS = 3;
    public static final int STORAGE_ROWS = 3;
    /**
     * 3 × 3 = 9 cells, the count visibleCells reports for every kind except ENERGY.
     */
    public static final int STORAGE_CELLS = STORAGE_COLUMNS * STORAGE_ROWS;

    /** 玩家背包 + 物品栏;通用总线整体下移 GENERAL_SHIFT。 */
    public static final int INVENTORY_X = 9;
    public static final int INVENTORY_Y = 95;
    /**
     * Three inventory rows of 18 pixels end at 95 + 54 = 149, leaving a 4-pixel gap above the
     * hotbar.
     */
    public static final int HOTBAR_Y = 153;
    private static final int GENERAL_SHIFT = 11;

    /** 工具槽 + 过滤卡槽(右侧一列)。 */
    public static final int TOOL_X = 180;
    public static final int TOOL_Y = 115;
    public static final int FILTER_X = 180;
    public static final int FILTER_Y = 146;
    public static final int TOOL_INDEX = 0;
    public static final int FILTER_INDEX = 1;

    /**
     * Tool and filter are added first, so menu indices 0 and 1 are the own slots and player slots
     * start at 2; quickMoveStack depends on this order.
     */
    private static final int OWN_SLOTS = 2;

    private final GTPortBlockEntity port;
    private final boolean clientSide;
    private final GTPortKind kind;
    private final ContainerData data;

    /** 通用总线整体下移一行的像素偏移;其它种类 0。 */
    private int bandShift() {
        return kind == GTPortKind.GENERAL ? GENERAL_SHIFT : 0;
    }

    public GTPortMenu(int containerId, Inventory inventory, BlockPos pos, GTPortKind kind, int visibleCells) {
        super(MENU.get(), containerId);
        // 找到方块实体时以其种类为准,否则用数据包携带的种类。
        this.port = resolve(inventory, pos);
        // Decides whether SyncedData computes values from the port or returns its cache.
        this.clientSide = inventory.player.level().isClientSide;
        this.kind = port != null ? port.kind() : kind;
        this.data = new SyncedData();
        // Registers each of the six entries as a low and a high 16-bit half, since container sync
        // sends shorts; on the client set() rebuilds the full value in the cache.
        addDataSlots(new ContainerData() {
            @Override public int get(int index) {
                return (data.get(index >> 1) >>> ((index & 1) * 16)) & 0xFFFF;
            }

            @Override public void set(int index, int value) {
                int part = (index & 1) * 16;
                int old = data.get(index >> 1);
                data.set(index >> 1, (old & ~(0xFFFF << part)) | ((value & 0xFFFF) << part));
            }

            @Override public int getCount() {
                return DATA_COUNT * 2;
            }
        });

        // Applied to every slot's y; for GENERAL the hotbar sits at 153 + 11 = 164.
        var shift = bandShift();
        // 两个处理器各只有一格,槽位索引都为 0。
        this.addSlot(new SlotItemHandler(ownHandler(port, true), 0, TOOL_X, TOOL_Y + shift));
        this.addSlot(new SlotItemHandler(ownHandler(port, false), 0, FILTER_X, FILTER_Y + shift));

        for (int row = 0; row < INVENTORY_ROWS; row++) {
            for (int column = 0; column < MAX_COLUMNS; column++) {
                // Main inventory uses inventory indices 9 to 35; row 1, column 2 maps to 9 + 9 + 2
                // = 20. These become menu indices 2 to 28.
                this.addSlot(new Slot(inventory, MAX_COLUMNS + row * MAX_COLUMNS + column,
                        INVENTORY_X + column * SLOT_STEP, INVENTORY_Y + shift + row * SLOT_STEP));
            }
        }

        for (int column = 0; column < MAX_COLUMNS; column++) {
            // Hotbar inventory indices 0 to 8 become menu indices 29 to 37.
            this.addSlot(new Slot(inventory, column, INVENTORY_X + column * SLOT_STEP, HOTBAR_Y + shift));
        }
    }

    /** 找到总线时用其槽位;否则用占位处理器。 */
    private static IItemHandler ownHandler(GTPortBlockEntity port, boolean tool) {
        if (port != null) return tool ? port.toolSlot() : port.filterSlot();
        return tool ? CLIENT_TOOL : CLIENT_FILTER;
    }

    /**
     * Static, so every menu built without a port shares these two placeholder stacks.
     */
    private static final ItemStackHandler CLIENT_TOOL = new ItemStackHandler(1);
    private static final ItemStackHandler CLIENT_FILTER = new ItemStackHandler(1);

    private final class SyncedData implements ContainerData {
        private final int[] cache = new int[DATA_COUNT];

        @Override public int get(int index) {
            // The server recomputes each value from the port on every call. On the client, index
            // must lie in 0 to 5, since it goes straight into the cache array.
            if (!clientSide) {
                return switch (index) {
                    case DATA_AMOUNT -> filled();
                    case DATA_CAPACITY -> capacity();
                    case DATA_RATE -> inputRate();
                    // Booleans travel as 1 or 0.
                    case DATA_SINGLE_CELL -> isSingleCellMode() ? 1 : 0;
                    case DATA_ACTIVE -> isActivePort() ? 1 : 0;
                    case DATA_ENERGY_CHANNEL -> portJoinsEnergyChannel() ? 1 : 0;
                    default -> 0;
                };
            }
            return cache[index];
        }

        @Override public void set(int index, int value) {
            // Writes the cache on either side, but only the client path of get reads it.
            cache[index] = value;
        }

        @Override public int getCount() {
            return DATA_COUNT;
        }
    }

    private static GTPortBlockEntity resolve(Inventory inventory, BlockPos pos) {
        // Null when the position holds no block entity or one of another type.
        return inventory.player.level().getBlockEntity(pos) instanceof GTPortBlockEntity port ? port : null;
    }

    public GTPortKind kind() {
        return this.kind;
    }

    public PortMode mode() {
        // Without a port, the mode reads as INPUT.
        return this.port == null ? PortMode.INPUT : this.port.mode();
    }

    public GTPortBlockEntity port() {
        return this.port;
    }

    public String modeText() {
        return this.port == null ? "0" : this.port.modeText();
    }

    public String channelText() {
        return this.port == null ? "0" : this.port.channelText();
    }

    public String priorityText() {
        return this.port == null ? "0" : this.port.priorityText();
    }

    /** 每格实际内容。 */
    public List<GTReactionStack> contents() {
        return this.port == null ? List.of() : this.port.contents();
    }

    public int filled() {
        if (this.port == null) return 0;
        // Energy ports report stored energy instead of summing content amounts.
        if (this.kind == GTPortKind.ENERGY) {
            var storage = this.port.energyStorage();
            return storage == null ? 0 : storage.getEnergyStored();
        }
        // Sums in a long and clamps: two stacks of 2,000,000,000 give 4,000,000,000, returned as
        // 2147483647.
        long total = 0L;
        for (var stack : this.port.contents()) total += stack.amount();
        return (int) Math.min(Integer.MAX_VALUE, total);
    }

    public int capacity() {
        return this.port == null ? 0 : this.port.capacity();
    }

    /** 客户端可见的同步电量/总量。 */
    public int syncedAmount() {
        // Goes through data, so the server gets a fresh filled() and the client gets the last
        // synced value.
        return this.data.get(DATA_AMOUNT);
    }

    public int syncedCapacity() {
        return this.data.get(DATA_CAPACITY);
    }

    /** 当前槽位上限 = 该总线每个格子的容量。 */
    public int slotLimit() {
        // Falls back to 64 when no port was resolved.
        return this.port == null ? 64 : this.port.cellSize();
    }

    public boolean isSingleCellMode() {
        // Without a port this and isActivePort report true, so the server syncs 1 for both flags.
        return this.port == null || this.port.isSingleCellMode();
    }

    public boolean isActivePort() {
        return this.port == null || this.port.isActive();
    }

    public boolean joinsEnergyChannel() {
        // Reads through data, so on the client it reflects the synced flag; portJoinsEnergyChannel
        // is the server-side source.
        return this.data.get(DATA_ENERGY_CHANNEL) != 0;
    }

    private boolean portJoinsEnergyChannel() {
        return this.port == null || this.port.joinsEnergyChannel();
    }

    /** 同步的输入速率。 */
    public int syncedRate() {
        return this.data.get(DATA_RATE);
    }

    /** 能源端口当前内电。 */
    public int energyStored() {
        var storage = this.port == null ? null : this.port.energyStorage();
        return storage == null ? 0 : storage.getEnergyStored();
    }

    /** 能源端口容量;无储能时按等级与模式取值。 */
    public int energyCapacity() {
        var storage = this.port == null ? null : this.port.energyStorage();
        if (storage != null) return storage.getMaxEnergyStored();
        // With no storage and no port, the level is 1 and the mode is INPUT, so the result is
        // GTPortEnergyTiers.capacity(1).
        int level = this.port == null ? 1 : this.port.portTier().level();
        return mode() == PortMode.OUTPUT
                ? GTPortEnergyTiers.outputCapacity(level)
                : GTPortEnergyTiers.capacity(level);
    }

    /** 总线的输入速率。 */
    public int inputRate() {
        return this.port == null ? 0 : this.port.inputRate();
    }

    public int visibleCells() {
        // 能源端口不显示槽位网格。
        return this.kind == GTPortKind.ENERGY ? 0 : STORAGE_CELLS;
    }

    public int usedCells() {
        // Counts content entries; 0 without a port.
        return contents().size();
    }

    // ---- 通用总线缓存 ----

    /** 通用总线的字节容量。 */
    public long generalBytes() {
        return this.port == null ? 0L : this.port.generalBytes();
    }

    public int generalTypes() {
        return this.port == null ? 0 : this.port.generalTypes();
    }

    public long generalBytesUsed() {
        return this.port == null ? 0L : this.port.generalBytesUsed();
    }

    public int generalTypesUsed() {
        return this.port == null ? 0 : this.port.generalTypesUsed();
    }

    /** 该端口总共提供多少个存储单元。 */
    public int totalCells() {
        // ENERGY and GENERAL always report 0. ITEM and FLUID call the handler getter twice, and
        // requireNonNull guards the second call.
        return switch (this.kind) {
            case ITEM -> this.port == null ? 0
                    : this.port.itemHandler() == null ? 0
                    : Objects.requireNonNull(this.port.itemHandler()).getSlots();
            case FLUID -> this.port == null ? 0
                    : this.port.fluidHandler() == null ? 0
                    : Objects.requireNonNull(this.port.fluidHandler()).getTanks();
            case ENERGY -> 0;
            case CHEMICAL -> this.port == null ? 0 : this.port.chemicalTankCount();
            case ESSENTIA -> this.port == null ? 0 : this.port.essentiaTankCount();
            case GENERAL -> 0;
        };
    }

    @Override public boolean stillValid(@NotNull Player player) {
        // Compares squared distance from the block centre with 64, so the player must be within 8
        // blocks. It is always false when no port or level is present.
        return this.port != null && this.port.getLevel() != null
                && player.distanceToSqr(this.port.getBlockPos().getX() + 0.5,
                this.port.getBlockPos().getY() + 0.5,
                this.port.getBlockPos().getZ() + 0.5) <= 64.0;
    }

    @Override public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        int playerStart = OWN_SLOTS;
        int playerEnd = this.slots.size();
        // 玩家主背包(27 格)的末尾,之后为快捷栏。
        int gridEnd = playerStart + INVENTORY_ROWS * MAX_COLUMNS;

        if (index < OWN_SLOTS) {
            // Own slots empty into player slots 2 to 37, filled from the end, so the hotbar is
            // tried before the main grid.
            if (!this.moveItemStackTo(stack, playerStart, playerEnd, true)) return ItemStack.EMPTY;
        } else if (index < gridEnd) {
            // Main-grid items go to the hotbar and hotbar items to the main grid. Shift-click
            // never moves player items into the tool or filter slot.
            if (!this.moveItemStackTo(stack, gridEnd, playerEnd, true)) return ItemStack.EMPTY;
        } else if (!this.moveItemStackTo(stack, playerStart, gridEnd, false)) {
            return ItemStack.EMPTY;
        }

        // A fully moved stack clears the slot; a partial move marks the remainder changed.
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        // Returning the copy tells the caller something moved; ItemStack.EMPTY stops its repeat.
        return original;
    }

}
