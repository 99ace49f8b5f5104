/*
 * Block entity for a multiblock port that holds one kind of storage: items, fluids, chemicals,
 * essentia, energy, or a general mix of all five. While it is active and enabled, each server tick
 * moves contents between that storage and the neighbour on its facing side. Kind, mode and tier
 * are read from the GTPortBlock in the block state, not from saved data. Storage is built lazily
 * by ensureHandler, which the capability getters, contents, save and load call; it rebuilds
 * whenever the tier level changes, so contents must be loaded after it runs. Every content or
 * setting change goes through onContentChanged, which marks the entity dirty and pushes the full
 * save tag to clients.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortTier;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;
import net.weibai.avaritia_more_items.common.items.matter_cluster.BetterMatterClusterItem;
import net.weibai.avaritia_more_items.common.items.matter_cluster.FluidMatterClusterItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A multiblock port facing one direction through {@link #front()}. An input port
 * pulls from the neighbour on that side into its own storage; an output port
 * pushes its storage into the neighbour. Storage size and reach speed scale with
 * its {@link GTPortTier}; the storage kind follows its {@link GTPortKind}.
 */
public class GTPortBlockEntity extends BlockEntity implements MenuProvider, Nameable, Container {
    /**
     * NBT keys for the saved fields. loadAdditional treats a missing key as a default, so renaming
     * a key makes older saves load that field's default.
     */
    private static final String TAG_CONTENT = "Content";
    private static final String TAG_MODE = "Mode";
    private static final String TAG_CHANNEL = "Channel";
    private static final String TAG_PRIORITY = "Priority";
    private static final String TAG_ENABLED = "Enabled";
    private static final String TAG_SINGLE_CELL = "SingleCell";
    private static final String TAG_ACTIVE = "Active";
    private static final String TAG_ENERGY_CHANNEL = "EnergyChannel";
    private static final String TAG_CHANNEL_LOCKED = "ChannelLocked";
    private static final String TAG_CUSTOM_NAME = "CustomName";
    private static final String TAG_TOOL = "Tool";
    private static final String TAG_FILTER = "Filter";
    /** Longest accepted text for names and the editable fields. */
    public static final int TEXT_LIMIT = 64;

    /**
     * Null until ensureHandler has run, and null for kinds without items. For a general port it is
     * the assembly's item view rather than a separate handler.
     */
    @Nullable
    private IItemHandler items;
    @Nullable
    private IFluidHandler fluids;
    @Nullable
    private IEnergyStorage energy;
    @Nullable
    private Component customName;
    /**
     * Free text parsed by modes(). It is separate from mode(), which comes from the block and
     * decides input versus output.
     */
    private String mode = DEFAULT_TEXT;
    private String channel = DEFAULT_TEXT;
    private String priority = DEFAULT_TEXT;
    private boolean enabled = true;
    /** Single-cell mode: a type may only occupy one slot or tank. */
    private boolean singleCell;
    /** Whether the port moves contents to or from its neighbour. Output ports
     * default on, input ports off. */
    private boolean active;
    /** Whether the channel text is locked against edits. */
    private boolean channelLocked;
    /**
     * Held as a plain Object and only passed to GTPortStorages helpers, which create, query, save
     * and load it.
     */
    @Nullable
    private Object chemicals;
    @Nullable
    private Object essentia;
    /**
     * Non-null only for a general port. When set, the five storage fields are views taken from it,
     * and save and load go through it alone.
     */
    @Nullable
    private GTPortGeneralStorage general;
    /** Single-item tool slot. */
    private final ItemStackHandler toolSlot = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            onContentChanged();
        }
    };
    /** Single-item filter slot. */
    private final ItemStackHandler filterSlot = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            onContentChanged();
        }
    };
    /**
     * The value used for mode, channel and priority text when nothing is set or the saved tag
     * lacks the key.
     */
    public static final String DEFAULT_TEXT = "0";
    /**
     * Tier level the handlers were last built for. -1 means never built, which also triggers the
     * first-build defaults in ensureHandler.
     */
    private int builtTier = -1;
    /** Whether an energy port joins the energy channel; on by default. */
    private boolean joinsEnergyChannel = true;

    /**
     * Uses the registered port entity type; the second constructor lets a caller supply another
     * type.
     */
    public GTPortBlockEntity(BlockPos pos, BlockState state) {
        this(GTMultiblockBlocks.PORT_ENTITY.get(), pos, state);
    }

    public GTPortBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Falls back to ITEM when the block in this position is not a GTPortBlock.
     */
    public GTPortKind kind() {
        return getBlockState().getBlock() instanceof GTPortBlock port ? port.kind() : GTPortKind.ITEM;
    }

    /** The one direction this port faces; everything reaches only through it. */
    public Direction front() {
        return getBlockState().getValue(GTPortBlock.FACING);
    }

    /**
     * setChanged alone only marks the chunk for saving. On the server, sendBlockUpdated with
     * UPDATE_CLIENTS makes clients receive getUpdatePacket, so the screen and renderers see the
     * new state. On the client only the mark happens.
     */
    private void onContentChanged() {
        setChanged();
        if (level != null && !level.isClientSide) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    public GTPortTier portTier() {
        // Falls back to the level-1 tier when the block is not a GTPortBlock.
        return getBlockState().getBlock() instanceof GTPortBlock port ? port.portTier() : GTPortTier.byLevel(1);
    }

    /**
     * Maps this mod's tier onto the imported MultiblockPortTier through ami().
     */
    public MultiblockPortTier tier() {
        return portTier().ami();
    }

    /**
     * Builds or rebuilds the storage for the current kind and tier. Each case assigns every
     * storage field, leaving only its own kind non-null, so capability getters expose nothing
     * foreign.
     */
    private void ensureHandler() {
        int tierIndex = portTier().level();
        // Returning here keeps existing contents. A rebuild replaces the handlers with fresh empty
        // ones, and anything in the old handlers is no longer referenced.
        if (tierIndex == builtTier) {
            return;
        }
        // Read before builtTier is overwritten, so the defaults below apply only on the very first
        // build and not on later tier changes.
        boolean firstBuild = builtTier == -1;
        builtTier = tierIndex;
        if (firstBuild) {
            // Defaults on first build: input ports keep one cell per type,
            // output ports start active.
            singleCell = mode() == PortMode.INPUT;
            active = mode() == PortMode.OUTPUT;
        }
        // Cleared first because only the GENERAL case assigns it again. A non-null value would
        // otherwise steer save and load to a stale assembly.
        general = null;
        switch (kind()) {
            case ITEM -> {
                int slots = portTier().itemSlots();
                int limit = portTier().slotLimit();
                // Item storage whose every slot holds up to the tier's limit, with the count-safe
                // extract, save and load of GTPortItemHandler.
                items = new GTPortItemHandler(slots, limit) {
                    @Override
                    public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
                        // Single-cell mode: refuse a type already held in another slot.
                        if (singleCell && !stack.isEmpty() && holdsTypeElsewhere(slot, stack)) {
                            return stack;
                        }
                        return super.insertItem(slot, stack, simulate);
                    }

                    @Override
                    protected void onContentsChanged(int slot) {
                        // Qualified with the outer instance because the inner handler has an
                        // onContentChanged of its own.
                        GTPortBlockEntity.this.onContentChanged();
                    }
                };
                fluids = null;
                energy = null;
                chemicals = null;
                essentia = null;
            }
            case FLUID -> {
                int tanks = portTier().fluidTanks();
                int capacity = portTier().tankCapacity();
                // Single-cell mode is passed as a method reference, so toggling it takes effect at
                // once without a rebuild.
                GTPortFluidStorage replacement = new GTPortFluidStorage(tanks, capacity,
                    this::isSingleCellMode);
                replacement.setChangedHook(this::onContentChanged);
                fluids = replacement;
                items = null;
                energy = null;
                chemicals = null;
                essentia = null;
            }
            case CHEMICAL -> {
                items = null;
                fluids = null;
                energy = null;
                chemicals = GTPortStorages.createChemical(portTier().chemicalTanks(),
                    portTier().chemicalTankCapacity(), this::isSingleCellMode, this::onContentChanged);
                essentia = null;
            }
            case ESSENTIA -> {
                items = null;
                fluids = null;
                energy = null;
                chemicals = null;
                // Besides the single-cell flag, essentia storage reads whether the port is active
                // and whether it outputs. Both are suppliers, so later toggles are seen live.
                essentia = GTPortStorages.createEssentia(portTier().essentiaTanks(),
                    portTier().essentiaTankCapacity(), this::isSingleCellMode, this::isActive,
                    () -> mode() == PortMode.OUTPUT, this::onContentChanged);
            }
            case ENERGY -> {
                // Output and input energy ports use different tier tables for capacity and
                // per-tick transfer. Both are exact BigIntegers, so large tiers are not truncated
                // when the storage is built.
                boolean output = mode() == PortMode.OUTPUT;
                BigInteger capacity = output
                    ? GTPortEnergyTiers.outputCapacityExact(portTier().level())
                    : GTPortEnergyTiers.capacityExact(portTier().level());
                BigInteger transfer = output
                    ? GTPortEnergyTiers.outputTransferExact(portTier().level())
                    : GTPortEnergyTiers.transferExact(portTier().level());
                GTPortEnergyStorage replacement = new GTPortEnergyStorage(capacity, transfer);
                replacement.setChangedHook(this::onContentChanged);
                energy = replacement;
                items = null;
                fluids = null;
                chemicals = null;
                essentia = null;
            }
            case GENERAL -> {
                // The assembly gets the same live suppliers as the single-kind storages and owns
                // all five views assigned below.
                GTPortGeneralStorage assembly = new GTPortGeneralStorage(portTier(),
                    this::isSingleCellMode, this::isActive, () -> mode() == PortMode.OUTPUT,
                    this::onContentChanged);
                general = assembly;
                items = assembly.items();
                fluids = assembly.fluids();
                energy = assembly.energy();
                chemicals = assembly.chemicals();
                essentia = assembly.essentia();
            }
        }
    }

    /**
     * Matches on item and data components, so two stacks of the same item with different
     * components count as different types. For example, if slot 0 holds plain iron ingots,
     * inserting iron ingots into slot 2 finds slot 0 and returns true. It only checks when the
     * item storage is an ItemStackHandler; otherwise it returns false.
     */
    private boolean holdsTypeElsewhere(int slot, ItemStack stack) {
        if (!(items instanceof ItemStackHandler handler)) {
            return false;
        }
        for (int index = 0; index < handler.getSlots(); index++) {
            if (index == slot) {
                continue;
            }
            ItemStack other = handler.getStackInSlot(index);
            if (!other.isEmpty() && ItemStack.isSameItemSameComponents(other, stack)) {
                return true;
            }
        }
        return false;
    }

    // --- Container: plain slot access to the item storage ------------------------

    @Override
    public int getContainerSize() {
        // Does not call ensureHandler, so it reports zero until something else has built the
        // storage.
        return storageSlots();
    }

    @Override
    public @NotNull ItemStack getItem(int slot) {
        if (items == null) {
            return ItemStack.EMPTY;
        }
        // An index at or past the slot count returns EMPTY instead of reaching the handler.
        return slot < items.getSlots() ? items.getStackInSlot(slot) : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, @NotNull ItemStack stack) {
        if (items instanceof IItemHandlerModifiable modifiable && slot < items.getSlots()) {
            // Replaces the slot's contents with the given stack.
            modifiable.setStackInSlot(slot, stack);
        } else if (items != null && slot < items.getSlots()) {
            // Routed through insertItem, so the tier's slot limit and the single-cell rule apply
            // here too.
            items.insertItem(slot, stack, false);
        }
    }

    @Override
    public @NotNull ItemStack removeItem(int slot, int amount) {
        if (items == null || slot >= items.getSlots()) {
            return ItemStack.EMPTY;
        }
        return items.extractItem(slot, amount, false);
    }

    @Override
    public @NotNull ItemStack removeItemNoUpdate(int slot) {
        // Integer.MAX_VALUE asks for the whole slot. With the uncapped extract of the item
        // handler, this empties even an oversized slot in one call.
        return removeItem(slot, Integer.MAX_VALUE);
    }

    @Override
    public void clearContent() {
        if (items == null) {
            return;
        }
        for (int slot = 0; slot < items.getSlots(); slot++) {
            // Empties slots through extraction, so each cleared slot fires the handler's change
            // hook.
            items.extractItem(slot, Integer.MAX_VALUE, false);
        }
    }

    @Override
    public boolean isEmpty() {
        if (items == null) {
            return true;
        }
        for (int slot = 0; slot < items.getSlots(); slot++) {
            if (!items.getStackInSlot(slot).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return true;
    }

    /** Drops the item contents as matter clusters (plain stacks when none could be
     * made), then spills the fluid tanks as fluid clusters. */
    public void dropContentsPacked() {
        // Server only; on the client the contents are just a synced mirror and nothing may be
        // dropped.
        if (level == null || level.isClientSide) {
            return;
        }
        // This local list shadows the field, which is why the handler is reached as this.items
        // below.
        List<ItemStack> items = new ArrayList<>();
        if (this.items != null) {
            for (int slot = 0; slot < this.items.getSlots(); slot++) {
                ItemStack stack = this.items.extractItem(slot, Integer.MAX_VALUE, false);
                if (!stack.isEmpty()) {
                    items.add(stack);
                }
            }
        }
        if (!items.isEmpty()) {
            // Falls back to dropping the plain extracted stacks when makeClusters returns an empty
            // list, so items are not lost.
            List<ItemStack> packed = BetterMatterClusterItem.makeClusters(items);
            for (ItemStack cluster : packed.isEmpty() ? items : packed) {
                Block.popResource(level, worldPosition, cluster);
            }
        }
        // Runs after the items have dropped; it returns at once when the port has no fluid
        // storage.
        spillFluids();
    }

    /** Drains every tank and drops the fluids as fluid matter clusters. */
    private void spillFluids() {
        if (level == null || level.isClientSide || fluids == null) {
            return;
        }
        List<FluidStack> held = new ArrayList<>();
        for (int tank = 0; tank < fluids.getTanks(); tank++) {
            FluidStack stack = fluids.getFluidInTank(tank);
            if (stack.isEmpty()) {
                continue;
            }
            // Draining by the tank's own stack takes that fluid's full amount. Only what was
            // actually drained is collected for clusters.
            FluidStack drained = fluids.drain(stack, IFluidHandler.FluidAction.EXECUTE);
            if (!drained.isEmpty()) {
                held.add(drained);
            }
        }
        if (held.isEmpty()) {
            return;
        }
        for (ItemStack cluster : FluidMatterClusterItem.makeClusters(held)) {
            Block.popResource(level, worldPosition, cluster);
        }
    }

    /** The number of item slots, or zero when the port holds no items. */
    private int storageSlots() {
        return items == null ? 0 : items.getSlots();
    }

    // --- Capability surface -----------------------------------------------------

    @Nullable
    public IItemHandler itemHandler() {
        // Each capability getter builds storage on demand first. A lookup on a fresh or newly
        // re-tiered port therefore sees the right handler.
        ensureHandler();
        return items;
    }

    @Nullable
    public IFluidHandler fluidHandler() {
        ensureHandler();
        return fluids;
    }

    @Nullable
    public IEnergyStorage energyStorage() {
        ensureHandler();
        return energy;
    }

    /** Total capacity of the port's storage in its kind's unit, capped at int range. */
    public int capacity() {
        // Computed from the tier, not from the built storage. Energy is clamped through
        // BigInteger.min, so a capacity of 5,000,000,000 reports 2,147,483,647. The general byte
        // budget is clamped from long in the same way.
        return switch (kind()) {
            case ITEM -> portTier().itemSlots() * portTier().slotLimit();
            case FLUID -> portTier().fluidTanks() * portTier().tankCapacity();
            case CHEMICAL -> portTier().chemicalTanks() * portTier().chemicalTankCapacity();
            case ESSENTIA -> portTier().essentiaTanks() * portTier().essentiaTankCapacity();
            case ENERGY -> mode() == PortMode.OUTPUT
                ? GTPortEnergyTiers.outputCapacityExact(portTier().level())
                        .min(java.math.BigInteger.valueOf(Integer.MAX_VALUE)).intValue()
                : GTPortEnergyTiers.capacityExact(portTier().level())
                        .min(java.math.BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
            case GENERAL -> (int) Math.min(Integer.MAX_VALUE, portTier().generalBytes());
        };
    }

    /** The byte and type budgets of a general port, from its storage or its tier. */
    public long generalBytes() {
        // Uses the built assembly's budget when one exists, and otherwise the tier's value. This
        // lets a screen show budgets before storage exists.
        ensureHandler();
        return general == null ? portTier().generalBytes() : general.byteBudget();
    }

    public int generalTypes() {
        ensureHandler();
        return general == null ? portTier().generalTypes() : general.typeBudget();
    }

    public long generalBytesUsed() {
        ensureHandler();
        // Reports zero used when the port is not a general port.
        return general == null ? 0 : general.bytesUsed();
    }

    public int generalTypesUsed() {
        ensureHandler();
        return general == null ? 0 : general.typesUsed();
    }

    @Nullable
    public GTPortGeneralStorage generalStorage() {
        ensureHandler();
        return general;
    }

    /** Energy moved per tick by an energy or general port; zero for other kinds. */
    public int inputRate() {
        // Despite its name, this returns the output transfer for output ports and the input
        // transfer otherwise; reachEnergy uses it as its per-tick cap.
        if (kind() != GTPortKind.ENERGY && kind() != GTPortKind.GENERAL) return 0;
        return mode() == PortMode.OUTPUT
            ? GTPortEnergyTiers.outputTransfer(portTier().level())
            : GTPortEnergyTiers.transfer(portTier().level());
    }

    /** Tank count of a chemical port; zero for other kinds. */
    public int chemicalTankCount() {
        // Reads the tier directly, so it needs no built storage.
        return kind() == GTPortKind.CHEMICAL ? portTier().chemicalTanks() : 0;
    }

    public int essentiaTankCount() {
        return kind() == GTPortKind.ESSENTIA ? portTier().essentiaTanks() : 0;
    }

    /** The chemical storage, or {@code null} when the port has none. */
    @Nullable
    public Object chemicalStorage() {
        ensureHandler();
        return chemicals;
    }

    @Nullable
    public Object essentiaStorage() {
        ensureHandler();
        return essentia;
    }

    /**
     * Returns the same object as essentiaStorage.
     */
    @Nullable
    public Object essentiaTransportObject() {
        ensureHandler();
        return essentia;
    }

    /** The tier's per-slot item limit. */
    public int slotLimit() {
        return portTier().slotLimit();
    }

    /** The size of one cell (slot or tank) in the port kind's unit. */
    public int cellSize() {
        // Energy has no cells, so it reports Integer.MAX_VALUE. A general port prefers the built
        // assembly's cell size over the tier's.
        ensureHandler();
        return switch (kind()) {
            case ITEM -> portTier().slotLimit();
            case FLUID -> portTier().tankCapacity();
            case CHEMICAL -> portTier().chemicalTankCapacity();
            case ESSENTIA -> portTier().essentiaTankCapacity();
            case ENERGY -> Integer.MAX_VALUE;
            case GENERAL -> general == null ? portTier().generalCellBytes() : general.cellBytes();
        };
    }

    // --- Server tick: reach the neighbour ----------------------------------------

    /** Ticks until the next reach step; energy moves every tick regardless. */
    private int reachCountdown = 1;

    /**
     * Called each server tick. Nothing runs, and the countdown is not advanced, while the port is
     * inactive, disabled, has no level, or is on the client.
     */
    public void serverTick() {
        if (!active || !enabled || level == null || level.isClientSide) {
            return;
        }
        // Starts at 1, so the first running tick reaches at once. After that, with a reach
        // interval of 20, every twentieth tick is due.
        boolean reachDue = --reachCountdown <= 0;
        if (reachDue) {
            reachCountdown = portTier().reachInterval();
        }
        Direction facing = front();
        BlockPos adjacent = worldPosition.relative(facing);
        // Do nothing while the neighbour's chunk is not loaded.
        if (!level.isLoaded(adjacent)) {
            return;
        }
        switch (kind()) {
            case ITEM -> { if (reachDue) reachItems(adjacent, facing); }
            case FLUID -> { if (reachDue) reachFluids(adjacent, facing); }
            case CHEMICAL -> { if (reachDue) reachChemicals(adjacent, facing); }
            case ESSENTIA -> { if (reachDue) reachEssentia(adjacent, facing); }
            // Energy ignores the countdown and transfers every running tick.
            case ENERGY -> reachEnergy(adjacent, facing);
            // A general port moves every kind; energy still moves every tick.
            case GENERAL -> {
                if (reachDue) {
                    reachItems(adjacent, facing);
                    reachFluids(adjacent, facing);
                    reachChemicals(adjacent, facing);
                    reachEssentia(adjacent, facing);
                }
                reachEnergy(adjacent, facing);
            }
        }
    }

    /**
     * Moves up to the tier's reachItems in total per step, across all source slots. Input pulls
     * from the neighbour into this port; output pushes the other way.
     */
    private void reachItems(BlockPos adjacent, Direction facing) {
        IItemHandler ours = itemHandler();
        if (ours == null) {
            return;
        }
        // The neighbour is asked through its face that points back at this port.
        IItemHandler theirs = level == null ? null
            : level.getCapability(Capabilities.ItemHandler.BLOCK, adjacent, facing.getOpposite());
        if (theirs == null) {
            return;
        }
        int budget = portTier().reachItems();
        boolean input = mode() == PortMode.INPUT;
        IItemHandler from = input ? theirs : ours;
        IItemHandler to = input ? ours : theirs;
        for (int slot = 0; slot < from.getSlots() && budget > 0; slot++) {
            ItemStack stack = from.getStackInSlot(slot);
            if (stack.isEmpty()) {
                continue;
            }
            // Offer only what the source will actually give up.
            ItemStack offer = from.extractItem(slot, Math.min(stack.getCount(), budget), true);
            if (offer.isEmpty()) {
                continue;
            }
            // The insert is done for real first, and only the amount that landed is then
            // extracted. For example, with a budget of 64, a source slot of 100 and a target that
            // takes 40, 40 move and 24 remain for later slots.
            ItemStack leftover = insertInto(to, offer);
            int moved = offer.getCount() - leftover.getCount();
            if (moved > 0) {
                from.extractItem(slot, moved, false);
                budget -= moved;
            }
        }
    }

    /**
     * Fills slots in index order on a copy, so the caller's stack is untouched. It returns
     * whatever no slot accepted.
     */
    private static ItemStack insertInto(IItemHandler handler, ItemStack stack) {
        ItemStack remaining = stack.copy();
        for (int slot = 0; slot < handler.getSlots() && !remaining.isEmpty(); slot++) {
            remaining = handler.insertItem(slot, remaining, false);
        }
        return remaining;
    }

    private void reachFluids(BlockPos adjacent, Direction facing) {
        // Reads the field directly instead of calling fluidHandler(), so nothing moves until
        // something else has built the storage.
        IFluidHandler ours = fluids;
        if (ours == null) {
            return;
        }
        IFluidHandler theirs = level == null ? null
            : level.getCapability(Capabilities.FluidHandler.BLOCK, adjacent, facing.getOpposite());
        if (theirs == null) {
            return;
        }
        IFluidHandler from = mode() == PortMode.INPUT ? theirs : ours;
        IFluidHandler to = mode() == PortMode.INPUT ? ours : theirs;
        int budget = portTier().reachFluid();
        for (int tank = 0; tank < from.getTanks() && budget > 0; tank++) {
            FluidStack held = from.getFluidInTank(tank);
            if (held.isEmpty()) {
                continue;
            }
            // Each tank offers at most the remaining budget. The target fills for real, and only
            // the amount it took is drained, so the budget shrinks by actual transfers.
            FluidStack offer = held.copyWithAmount(Math.min(held.getAmount(), budget));
            int taken = to.fill(offer, IFluidHandler.FluidAction.EXECUTE);
            if (taken > 0) {
                from.drain(offer.copyWithAmount(taken), IFluidHandler.FluidAction.EXECUTE);
                budget -= taken;
            }
        }
    }

    /**
     * Candidate aspects come from the neighbour when pulling and from this storage when pushing.
     * The tier's reachItems value is the total budget shared by all aspects in one step.
     */
    private void reachEssentia(BlockPos adjacent, Direction facing) {
        ensureHandler();
        Object storage = essentia;
        if (storage == null || level == null) {
            return;
        }
        Direction side = facing.getOpposite();
        boolean input = mode() == PortMode.INPUT;
        int budget = portTier().reachItems();
        List<ResourceLocation> aspects = input
            ? GTPortStorages.neighbourEssentiaAspects(level, adjacent, side)
            : GTPortStorages.essentiaAspects(storage);
        for (ResourceLocation aspect : aspects) {
            if (budget <= 0) {
                break;
            }
            long moved = GTPortStorages.reachEssentia(storage, aspect, budget, level, adjacent,
                side, input);
            if (moved > 0) {
                // The moved amount is clamped to the budget before the int cast, so the
                // subtraction never drives the budget below zero.
                budget -= (int) Math.min(moved, budget);
            }
        }
    }

    /**
     * Mirrors the essentia step but uses the tier's reachFluid value as a long budget. The local
     * list shadows the chemicals field, which is why the storage was copied into storage above.
     */
    private void reachChemicals(BlockPos adjacent, Direction facing) {
        ensureHandler();
        Object storage = chemicals;
        if (storage == null || level == null) {
            return;
        }
        Direction side = facing.getOpposite();
        boolean input = mode() == PortMode.INPUT;
        long budget = portTier().reachFluid();
        List<ResourceLocation> chemicals = input
            ? GTPortStorages.neighbourChemicalIds(level, adjacent, side)
            : GTPortStorages.chemicalIds(storage);
        for (ResourceLocation chemical : chemicals) {
            if (budget <= 0) {
                break;
            }
            long moved = GTPortStorages.reachChemical(storage, chemical, budget, level, adjacent,
                side, input);
            if (moved > 0) {
                budget -= Math.min(moved, budget);
            }
        }
    }

    /**
     * Like reachFluids, this reads the field directly. Each side is simulated first, the other
     * side executes, and the first side then executes for what was accepted. For input with a rate
     * of 1000, a neighbour offering 600 and a port accepting 500, the neighbour gives up exactly
     * 500.
     */
    private void reachEnergy(BlockPos adjacent, Direction facing) {
        if (energy == null) {
            return;
        }
        BlockCapability<IEnergyStorage, Direction> capability = Capabilities.EnergyStorage.BLOCK;
        IEnergyStorage theirs = level == null ? null
            : level.getCapability(capability, adjacent, facing.getOpposite());
        if (theirs == null) {
            return;
        }
        int rate = inputRate();
        if (rate <= 0) {
            return;
        }
        // Input pulls from the neighbour; output pushes into it.
        if (mode() == PortMode.INPUT) {
            int wanted = theirs.extractEnergy(rate, true);
            if (wanted <= 0) {
                return;
            }
            int accepted = energy.receiveEnergy(wanted, false);
            if (accepted > 0) {
                theirs.extractEnergy(accepted, false);
            }
        } else {
            int wanted = energy.extractEnergy(rate, true);
            if (wanted <= 0) {
                return;
            }
            int accepted = theirs.receiveEnergy(wanted, false);
            if (accepted > 0) {
                energy.extractEnergy(accepted, false);
            }
        }
    }

    /** Whether the port reaches into its neighbour. */
    public boolean isActive() {
        return active;
    }

    /**
     * Flipping the flag also syncs, so the screen shows the new state. serverTick checks the flag
     * every tick.
     */
    public void toggleActive() {
        active = !active;
        onContentChanged();
    }

    public boolean isSingleCellMode() {
        return singleCell;
    }

    public void toggleSingleCell() {
        singleCell = !singleCell;
        onContentChanged();
    }

    /** Whether the port is enabled; a disabled port does not reach its neighbour. */
    public boolean isEnabled() {
        return enabled;
    }

    /** Whether an energy port joins the energy channel. */
    public boolean joinsEnergyChannel() {
        return joinsEnergyChannel;
    }

    public void toggleJoinsEnergyChannel() {
        joinsEnergyChannel = !joinsEnergyChannel;
        onContentChanged();
    }

    /**
     * Returns early when unchanged, so repeated calls send no needless block updates.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        onContentChanged();
    }

    public IItemHandler toolSlot() {
        return toolSlot;
    }

    public IItemHandler filterSlot() {
        return filterSlot;
    }

    /** The custom name if set, otherwise the translation for kind, mode and tier,
     * falling back to kind and mode only. */
    @Override
    public @NotNull Component getDisplayName() {
        // A custom name always wins. Otherwise the key is built from kind id, lower-case mode and
        // tier id; for a kind whose id is item in OUTPUT mode, the base ends in
        // gt_port_item_output. The tier id is appended to it.
        if (customName != null) {
            return customName;
        }
        String base = "block.goldentweaks.gt_port_" + kind().id() + "_" + mode().name().toLowerCase(Locale.ROOT);
        String key = base + "_" + portTier().id();
        // Uses the tier-specific key only when the language has it, so tiers without their own
        // translation share the base name.
        return Language.getInstance().has(key) ? Component.translatable(key) : Component.translatable(base);
    }

    // --- Nameable ------------------------------------------------------------------

    @Override
    public @Nullable Component getCustomName() {
        return customName;
    }

    @Override
    public boolean hasCustomName() {
        return customName != null;
    }

    @Override
    public @NotNull Component getName() {
        // The same as the display name, so a port without a custom name still has a readable name.
        return getDisplayName();
    }

    /**
     * Null clears the custom name. The change is synced like any other.
     */
    public void setCustomName(@Nullable Component name) {
        customName = name;
        onContentChanged();
    }

    // --- Mode / channel / priority as editable text ------------------------------

    public String modeText() {
        return mode;
    }

    public String channelText() {
        return channel;
    }

    public String priorityText() {
        return priority;
    }

    /** The priority's numeric value, or zero when it does not parse. */
    public int priority() {
        try {
            // Whitespace is trimmed, so " 5 " gives 5. Text that is not an int, such as "high" or
            // a value past int range, gives 0.
            return Integer.parseInt(priority.trim());
        } catch (NumberFormatException unparseable) {
            return 0;
        }
    }

    /**
     * Sets the named field, truncating to {@link #TEXT_LIMIT}. A blank name clears
     * the custom name; channel text is normalised first. A locked channel is left
     * unchanged.
     */
    public void setText(Field field, String value) {
        // A locked channel ignores edits before any processing, including truncation.
        if (field == Field.CHANNEL && channelLocked) {
            return;
        }
        // Cut to the first TEXT_LIMIT characters, so a 70-character input keeps 64.
        String text = value.length() > TEXT_LIMIT ? value.substring(0, TEXT_LIMIT) : value;
        if (field == Field.NAME) {
            // A blank name removes the custom name, so getDisplayName goes back to the translation
            // key.
            customName = text.isBlank() ? null : Component.literal(text);
            onContentChanged();
            return;
        }
        if (field == Field.CHANNEL) {
            // Normalised after truncation, so the stored channel text may differ from what was
            // typed.
            text = GTPortChannels.normalise(text);
        }
        switch (field) {
            case MODE -> mode = text;
            case CHANNEL -> channel = text;
            case PRIORITY -> priority = text;
            // NAME has already returned above, so this branch is only a catch-all.
            default -> { }
        }
        // The same dirty-mark and client update that onContentChanged performs.
        setChanged();
        if (level != null && !level.isClientSide) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    /** Whether the channel is locked against edits. */
    public boolean isChannelLocked() {
        return channelLocked;
    }

    /** Locks or unlocks the channel; the current text is kept. */
    public void setChannelLocked(boolean locked) {
        // Returns early when unchanged. The channel text itself is never altered here.
        if (channelLocked == locked) {
            return;
        }
        channelLocked = locked;
        onContentChanged();
    }

    /** The channels this port serves, parsed from its channel text. */
    public List<Integer> channels() {
        // Parsed on each call from the stored text; nothing is cached.
        return GTPortChannels.effective(channel);
    }

    /** The modes this port answers, parsed from its mode text. */
    public List<Integer> modes() {
        return GTPortChannels.effective(mode);
    }

    public boolean joinsChannel(int channel) {
        // The parameter shadows the field, so this.channel is the stored text and channel is the
        // number being tested.
        return GTPortChannels.joins(this.channel, channel);
    }

    /**
     * Selects which text setText writes. NAME feeds the custom name, and the others feed the plain
     * text fields.
     */
    public enum Field { NAME, MODE, CHANNEL, PRIORITY }

    /** Everything currently held, as reaction stacks. */
    public List<GTReactionStack> contents() {
        // Builds the snapshot by kind. Item rows keep the stack, fluid rows keep only the registry
        // id and amount, and energy adds nothing. A general port concatenates items, fluids,
        // chemicals and essentia in that order.
        ensureHandler();
        List<GTReactionStack> rows = new ArrayList<>();
        switch (kind()) {
            case ITEM -> {
                if (items == null) {
                    break;
                }
                for (int slot = 0; slot < items.getSlots(); slot++) {
                    ItemStack stack = items.getStackInSlot(slot);
                    if (!stack.isEmpty()) {
                        rows.add(GTReactionStack.item(stack));
                    }
                }
            }
            case FLUID -> {
                if (fluids == null) {
                    break;
                }
                for (int tank = 0; tank < fluids.getTanks(); tank++) {
                    FluidStack stack = fluids.getFluidInTank(tank);
                    if (!stack.isEmpty()) {
                        rows.add(new GTReactionStack(GTReactionStack.Kind.FLUID,
                            BuiltInRegistries.FLUID.getKey(stack.getFluid()), stack.getAmount(),
                            Optional.empty()));
                    }
                }
            }
            case CHEMICAL -> {
                rows.addAll(GTPortStorages.chemicalContents(chemicals));
            }
            case ESSENTIA -> {
                rows.addAll(GTPortStorages.essentiaContents(essentia));
            }
            case ENERGY -> { }
            case GENERAL -> {
                if (items != null) {
                    for (int slot = 0; slot < items.getSlots(); slot++) {
                        ItemStack stack = items.getStackInSlot(slot);
                        if (!stack.isEmpty()) {
                            rows.add(GTReactionStack.item(stack));
                        }
                    }
                }
                if (fluids != null) {
                    for (int tank = 0; tank < fluids.getTanks(); tank++) {
                        FluidStack stack = fluids.getFluidInTank(tank);
                        if (!stack.isEmpty()) {
                            rows.add(new GTReactionStack(GTReactionStack.Kind.FLUID,
                                BuiltInRegistries.FLUID.getKey(stack.getFluid()),
                                stack.getAmount(), Optional.empty()));
                        }
                    }
                }
                rows.addAll(GTPortStorages.chemicalContents(chemicals));
                rows.addAll(GTPortStorages.essentiaContents(essentia));
            }
        }
        return rows;
    }

    public PortMode mode() {
        // Read from the block, not from the mode text, and defaults to INPUT. It decides pull
        // versus push, energy tables and first-build defaults.
        return getBlockState().getBlock() instanceof GTPortBlock port ? port.mode() : PortMode.INPUT;
    }

    @Override
    public @org.jetbrains.annotations.Nullable AbstractContainerMenu createMenu(int id, @NotNull Inventory inventory, @NotNull Player player) {
        // The menu gets the current item slot count, or zero for ports without items. Calling
        // itemHandler() builds the storage if needed.
        return new GTPortMenu(id, inventory, worldPosition, kind(), itemHandler() == null ? 0 : itemHandler().getSlots());
    }

    @Override
    public @NotNull CompoundTag getUpdateTag(HolderLookup.@NotNull Provider registries) {
        // The full save serves as the update tag, so chunk loads and block updates carry contents
        // as well as settings to clients.
        return saveWithoutMetadata(registries);
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries getUpdateTag, which is sent whenever onContentChanged triggers a
        // block update.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        super.saveAdditional(tag, registries);
        // Builds storage before writing, so the content tag always matches the current tier's
        // handlers.
        ensureHandler();
        tag.putString(TAG_MODE, mode);
        tag.putString(TAG_CHANNEL, channel);
        tag.putString(TAG_PRIORITY, priority);
        tag.putBoolean(TAG_ENABLED, enabled);
        tag.putBoolean(TAG_SINGLE_CELL, singleCell);
        tag.putBoolean(TAG_ACTIVE, active);
        tag.putBoolean(TAG_ENERGY_CHANNEL, joinsEnergyChannel);
        tag.putBoolean(TAG_CHANNEL_LOCKED, channelLocked);
        if (customName != null) {
            // Stored as a JSON string through the registry-aware serializer, and read back the
            // same way in loadAdditional.
            tag.putString(TAG_CUSTOM_NAME,
                Component.Serializer.toJson(customName, registries));
        }
        tag.put(TAG_TOOL, toolSlot.serializeNBT(registries));
        tag.put(TAG_FILTER, filterSlot.serializeNBT(registries));
        // Exactly one content tag is written. The general assembly is checked first because its
        // views also fill the item, fluid and other fields.
        if (general != null) {
            tag.put(TAG_CONTENT, general.save(registries));
        } else if (items instanceof ItemStackHandler handler) {
            tag.put(TAG_CONTENT, handler.serializeNBT(registries));
        } else if (fluids instanceof GTPortFluidStorage buffer) {
            tag.put(TAG_CONTENT, buffer.save(registries));
        } else if (energy instanceof GTPortEnergyStorage storage) {
            CompoundTag content = new CompoundTag();
            storage.save(content);
            tag.put(TAG_CONTENT, content);
        } else if (chemicals != null) {
            tag.put(TAG_CONTENT, GTPortStorages.saveChemical(chemicals, registries));
        } else if (essentia != null) {
            tag.put(TAG_CONTENT, GTPortStorages.saveEssentia(essentia, registries));
        }
    }

    @Override
    protected void loadAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        super.loadAdditional(tag, registries);
        // Must run before the flags are read, so a first build's defaults do not overwrite them,
        // and before the content is read, because loading writes into the handler built for the
        // current tier. If the tier changed since saving, out-of-range item slots are skipped.
        ensureHandler();
        // Each missing key falls back to a default, so older or partial tags still load.
        mode = tag.contains(TAG_MODE) ? tag.getString(TAG_MODE) : DEFAULT_TEXT;
        channel = tag.contains(TAG_CHANNEL) ? tag.getString(TAG_CHANNEL) : DEFAULT_TEXT;
        priority = tag.contains(TAG_PRIORITY) ? tag.getString(TAG_PRIORITY) : DEFAULT_TEXT;
        enabled = !tag.contains(TAG_ENABLED) || tag.getBoolean(TAG_ENABLED);
        // Missing flags fall back to the mode's defaults.
        singleCell = tag.contains(TAG_SINGLE_CELL)
            ? tag.getBoolean(TAG_SINGLE_CELL) : mode() == PortMode.INPUT;
        active = tag.contains(TAG_ACTIVE)
            ? tag.getBoolean(TAG_ACTIVE) : mode() == PortMode.OUTPUT;
        joinsEnergyChannel = !tag.contains(TAG_ENERGY_CHANNEL)
            || tag.getBoolean(TAG_ENERGY_CHANNEL);
        channelLocked = tag.getBoolean(TAG_CHANNEL_LOCKED);
        try {
            customName = tag.contains(TAG_CUSTOM_NAME)
                ? Component.Serializer.fromJson(tag.getString(TAG_CUSTOM_NAME), registries) : null;
        } catch (RuntimeException malformed) {
            // A malformed name is dropped rather than failing the whole load.
            customName = null;
        }
        if (tag.contains(TAG_TOOL)) {
            toolSlot.deserializeNBT(registries, tag.getCompound(TAG_TOOL));
        }
        if (tag.contains(TAG_FILTER)) {
            filterSlot.deserializeNBT(registries, tag.getCompound(TAG_FILTER));
        }
        // Without a content tag, the storage keeps what ensureHandler built, which is empty on a
        // first build.
        if (!tag.contains(TAG_CONTENT)) {
            return;
        }
        CompoundTag content = tag.getCompound(TAG_CONTENT);
        // Dispatches in the same order as saveAdditional, so the tag is read by the storage type
        // that wrote it.
        if (general != null) {
            general.load(content, registries);
        } else if (items instanceof ItemStackHandler handler) {
            handler.deserializeNBT(registries, content);
        } else if (fluids instanceof GTPortFluidStorage buffer) {
            buffer.load(content, registries);
        } else if (energy instanceof GTPortEnergyStorage storage) {
            storage.load(content);
        } else if (chemicals != null) {
            GTPortStorages.loadChemical(chemicals, content, registries);
        } else if (essentia != null) {
            GTPortStorages.loadEssentia(essentia, content, registries);
        }
    }
}
