/*
 * Keeps the contents of a general port: one item handler, fluid, chemical and essentia backends,
 * and an energy store, all built from the tier. Items, fluids, chemicals and essentia draw on one
 * byte budget of cellBytes times totalCells. In split mode, each kind instead gets its own share,
 * taken from the tier's cells for that kind. Each backend is given a quota callback that limits
 * how many of its cells take new contents, and a room callback that routes every insert through
 * roomFor, which reads live usage from all backends. Energy is sized by the energy tier tables and
 * is never counted in the byte budget.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import java.util.function.BooleanSupplier;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * Storage of a general port: items, fluids, energy, chemicals and essentia in one cell budget.
 * Owns one backend per storage type; by default the cells are a SHARED byte budget across all of
 * them, or — in split mode — a PER-KIND share (per-kind cells * cell size). Each item slot holds
 * up to one cell's bytes. Enforcement is silent-partial at every insert path, `roomFor` capping
 * each insert.
 */
public final class GTPortGeneralStorage {

	private final int typeBudget;
	private final int cellBytes;
	private final int totalCells;
	private final GTPortTier tier;
	/**
	 * Read on every quota and room check, so turning split mode on or off takes effect at the next
	 * insert without rebuilding any backend.
	 */
	private final BooleanSupplier split;
	private final Runnable changedHook;

	private final net.neoforged.neoforge.items.ItemStackHandler items;
	private final GTPortFluidStorage fluids;
	private final GTPortEnergyStorage energy;
	private final Object chemicals;
	private final Object essentia;

	private static final String TAG_ITEMS = "Items";
	private static final String TAG_FLUIDS = "Fluids";
	private static final String TAG_ENERGY = "Energy";
	private static final String TAG_CHEMICALS = "Chemicals";
	private static final String TAG_ESSENTIA = "Essentia";

	public GTPortGeneralStorage(GTPortTier tier, BooleanSupplier singleCell, BooleanSupplier active,
			BooleanSupplier output, Runnable changedHook) {
		this.typeBudget = tier.generalTypes();
		this.tier = tier;
		this.split = singleCell;
		this.changedHook = changedHook;
		int cells = tier.generalTotalCells();
		this.totalCells = cells;
		this.cellBytes = tier.generalCellBytes();
		// Each item slot holds up to one cell's bytes, with the count-safe extract, save and load
		// of GTPortItemHandler.
		this.items = new GTPortItemHandler(cells, cellBytes) {
			@Override
			public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
				// Empty stacks skip all the caps below and go straight to the default handler.
				if (stack.isEmpty()) return super.insertItem(slot, stack, simulate);
				// Type cap: only the item kind's quota of slots accepts stacks (item = 0).
				int quota = quota(0);
				// The quota counts slots from zero: with a quota of 3, only slots 0 to 2 accept
				// stacks, and any higher slot returns the whole stack untouched.
				if (slot >= quota) return stack;
				// Split mode: a stack of a type already held in ANOTHER item cell is rejected —
				// one cell per type.
				if (splitMode() && holdsElsewhereBeneath(slot, stack, quota)) return stack;
				// Asks how many items the byte budget still allows, at one byte per item.
				long room = roomFor(Kind.ITEM, stack.getCount());
				if (room <= 0) return stack;
				// Worked example: 64 items with room for 10 offers the handler a 10-item copy, so
				// at most 10 items land in the slot and the other 54 come back with the handler's rest.
				if (room < stack.getCount())
					return stack.copyWithCount(stack.getCount() - (int) room
							+ super.insertItem(slot, stack.copyWithCount((int) room), simulate).getCount());
				return super.insertItem(slot, stack, simulate);
			}

			private boolean holdsElsewhereBeneath(int slot, ItemStack stack, int quota) {
				// Capped by getSlots() so the scan never passes the last slot, even when the
				// tier's kind share is larger than the slot count. Only slots below the quota are
				// checked, because slots above it can never hold stacks.
				for (int s = 0; s < Math.min(quota, getSlots()); s++) {
					if (s == slot) continue;
					ItemStack held = getStackInSlot(s);
					// Matching needs the same item and the same data components, so two stacks of
					// one item with different components count as different types.
					if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) return true;
				}
				return false;
			}
			// Every slot change is forwarded to the owner's hook, the same hook the other backends
			// get.
			@Override protected void onContentsChanged(int slot) { GTPortGeneralStorage.this.changedHook.run(); }
		};
		// All backends get the same cell count and cell size; the quota and room callbacks set
		// next are what share the budget among them.
		this.fluids = new GTPortFluidStorage(cells, cellBytes, this::spreadEverywhere);
		fluids.setChangedHook(changedHook);
		fluids.setQuota(() -> quota(1));
		fluids.setRoom(wanted -> (int) roomFor(Kind.FLUID, wanted));
		// Read once, at construction, so the energy capacity and transfer rate are fixed to the
		// input or output tables for this instance's lifetime.
		boolean isOutput = output.getAsBoolean();
		this.energy = new GTPortEnergyStorage(
				isOutput ? GTPortEnergyTiers.outputCapacityExact(tier.level()) : GTPortEnergyTiers.capacityExact(tier.level()),
				isOutput ? GTPortEnergyTiers.outputTransferExact(tier.level()) : GTPortEnergyTiers.transferExact(tier.level()));
		energy.setChangedHook(changedHook);
		// Chemicals and essentia are held as Object and are only ever touched through
		// GTPortStorages.
		this.chemicals = GTPortStorages.createChemical(cells, cellBytes, this::spreadEverywhere, changedHook);
		GTPortStorages.setChemicalQuota(chemicals, () -> quota(2));
		GTPortStorages.setChemicalRoom(chemicals, wanted -> roomFor(Kind.CHEMICAL, wanted));
		this.essentia = GTPortStorages.createEssentia(cells, cellBytes, this::spreadEverywhere, active, output, changedHook);
		GTPortStorages.setEssentiaQuota(essentia, () -> quota(3));
		GTPortStorages.setEssentiaRoom(essentia, wanted -> (int) roomFor(Kind.ESSENTIA, wanted));
	}

	/** Handed to every backend; spreading is always off for this storage. */
	private boolean spreadEverywhere() {
		return false;
	}

	private boolean splitMode() {
		return split.getAsBoolean();
	}

	/** The type cap for a kind: all cells in the shared model, the kind's cell share in split mode. */
	private int quota(int kindIndex) { // item=0, fluid=1, chemical=2, essentia=3
		// Shared mode gives every kind all the cells, so any kind may fill any cell up to the
		// pooled byte limit.
		return splitMode() ? tier.generalCellsForKind(kindIndex) : totalCells;
	}

	/** A storage type, as the quota/room predicates address it. */
	private enum Kind { ITEM, FLUID, CHEMICAL, ESSENTIA }

	/** Bytes this kind still owns: the kind's reserved cells in split mode, the one pool otherwise. */
	private long roomFor(Kind kind, long wanted) {
		// Zero or negative requests get zero room, and the usage totals are never read for them.
		if (wanted <= 0) return 0;
		if (splitMode()) {
			// Widened to long before multiplying so that a large cell size times a large cell
			// count cannot overflow int.
			long share = (long) cellBytes * tier.generalCellsForKind(kind.ordinal());
			// Worked example: a 4096-byte share with 4000 in use and 200 wanted gives min(200, 96)
			// = 96. If usage already exceeds the share, the max clamps the result to 0.
			return Math.max(0, Math.min(wanted, share - used(kind)));
		}
		// Worked example: a budget of 8 × 1024 = 8192 with 8000 used and 500 wanted gives 192.
		// Usage from every kind counts here, so one kind can crowd out the others.
		return Math.max(0, Math.min(wanted, byteBudget() - used()));
	}

	/** Bytes one kind occupies. */
	private long used(Kind kind) {
		return switch (kind) {
			case ITEM -> itemBytes();
			// The fluid total is counted as bytes one for one, so each millibucket uses one byte.
			case FLUID -> fluids.totalAmount();
			case CHEMICAL -> sum(GTPortStorages.chemicalContents(chemicals));
			case ESSENTIA -> sum(GTPortStorages.essentiaContents(essentia));
		};
	}

	/** Every byte the storage occupies — items + fluid + chemical + essentia — against the shared budget. */
	private long used() {
		// Energy is left out on purpose; only the four cell-based kinds make up the shared total.
		return itemBytes() + fluids.totalAmount()
				+ sum(GTPortStorages.chemicalContents(chemicals))
				+ sum(GTPortStorages.essentiaContents(essentia));
	}

	/** Bytes held in item cells — one byte per item. */
	private long itemBytes() {
		long total = 0;
		// Walks every slot, including those above the current quota, so items left there after a
		// quota change still count as used.
		for (int slot = 0; slot < items.getSlots(); slot++) {
			ItemStack stack = items.getStackInSlot(slot);
			if (!stack.isEmpty()) total += stack.getCount();
		}
		return total;
	}

	private static long sum(java.util.List<GTReactionStack> stacks) {
		long total = 0;
		for (GTReactionStack stack : stacks) total += stack.amount();
		return total;
	}

	public net.neoforged.neoforge.items.ItemStackHandler items() { return items; }
	public GTPortFluidStorage fluids() { return fluids; }
	public GTPortEnergyStorage energy() { return energy; }
	public Object chemicals() { return chemicals; }
	public Object essentia() { return essentia; }

	public java.util.List<GTReactionStack> chemicalContents() { return GTPortStorages.chemicalContents(chemicals); }
	public java.util.List<GTReactionStack> essentiaContents() { return GTPortStorages.essentiaContents(essentia); }

	/**
	 * Both factors are widened to long, so the product cannot overflow.
	 */
	public long byteBudget() { return (long) cellBytes * totalCells; }
	public int typeBudget() { return typeBudget; }
	/** Total cell count (split mode divides these by kind via the tier). */
	public int totalCells() { return totalCells; }
	/** Bytes per cell. */
	public int cellBytes() { return cellBytes; }

	/** Live bytes used — for the GUI readout. */
	public long bytesUsed() { return used(); }

	/** Distinct types currently held across every backend — for the GUI readout. */
	public int typesUsed() {
		// The kind prefix keeps a fluid and a chemical that share a registry id from merging into
		// one type.
		java.util.Set<String> seen = new java.util.HashSet<>();
		for (int slot = 0; slot < items.getSlots(); slot++) {
			ItemStack stack = items.getStackInSlot(slot);
			// Keyed by registry id only, so two stacks of one item with different components count
			// as one type here, even though the split-mode insert check treats them as different.
			if (!stack.isEmpty()) seen.add("item:" + net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem()));
		}
		for (int tank = 0; tank < fluids.getTanks(); tank++) {
			net.neoforged.neoforge.fluids.FluidStack fluid = fluids.getFluidInTank(tank);
			if (!fluid.isEmpty()) seen.add("fluid:" + net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(fluid.getFluid()));
		}
		for (GTReactionStack c : GTPortStorages.chemicalContents(chemicals)) seen.add("chemical:" + c.id());
		for (GTReactionStack e : GTPortStorages.essentiaContents(essentia)) seen.add("essentia:" + e.id());
		return seen.size();
	}

	public net.minecraft.nbt.CompoundTag save(net.minecraft.core.HolderLookup.Provider lookup) {
		net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
		tag.put(TAG_ITEMS, items.serializeNBT(lookup));
		tag.put(TAG_FLUIDS, fluids.save(lookup));
		net.minecraft.nbt.CompoundTag energyTag = new net.minecraft.nbt.CompoundTag();
		// The energy store writes into a tag passed to it, unlike the other backends, which return
		// their own tag.
		energy.save(energyTag);
		tag.put(TAG_ENERGY, energyTag);
		tag.put(TAG_CHEMICALS, GTPortStorages.saveChemical(chemicals, lookup));
		tag.put(TAG_ESSENTIA, GTPortStorages.saveEssentia(essentia, lookup));
		return tag;
	}

	public void load(net.minecraft.nbt.CompoundTag tag, net.minecraft.core.HolderLookup.Provider lookup) {
		// Each section loads only if its key is present, so a missing section leaves that backend
		// as it was.
		if (tag.contains(TAG_ITEMS)) items.deserializeNBT(lookup, tag.getCompound(TAG_ITEMS));
		if (tag.contains(TAG_FLUIDS)) fluids.load(tag.getCompound(TAG_FLUIDS), lookup);
		if (tag.contains(TAG_ENERGY)) energy.load(tag.getCompound(TAG_ENERGY));
		if (tag.contains(TAG_CHEMICALS)) GTPortStorages.loadChemical(chemicals, tag.getCompound(TAG_CHEMICALS), lookup);
		if (tag.contains(TAG_ESSENTIA)) GTPortStorages.loadEssentia(essentia, tag.getCompound(TAG_ESSENTIA), lookup);
	}
}
