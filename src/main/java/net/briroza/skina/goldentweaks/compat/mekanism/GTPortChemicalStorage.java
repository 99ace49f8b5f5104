/*
 * Fixed array of equal-capacity chemical tanks that acts as a port's Mekanism IChemicalHandler and
 * also offers id-based helpers for reaction logic. The owner plugs in suppliers: singleCell picks
 * the fill mode, quota limits how many leading tanks accept input, room caps how much a multi-cell
 * insert may offer, and changedHook runs after each executed change. In multi-cell mode an insert
 * flows across tanks in index order; in single-cell mode the whole insert goes to the one tank
 * chosen by admit. save and load persist the non-empty tanks as a list.
 */
package net.briroza.skina.goldentweaks.compat.mekanism;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.UnaryOperator;

import mekanism.api.Action;
import mekanism.api.MekanismAPI;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class GTPortChemicalStorage implements IChemicalHandler {

    private static final String TAG_TANKS = "Tanks";
    private static final String TAG_CHEMICAL = "Chemical";
    private static final String TAG_AMOUNT = "Amount";

    /**
     * Never holds null; an unused slot holds ChemicalStack.EMPTY.
     */
    private final ChemicalStack[] tanks;
    private final long tankCapacity;
    private final BooleanSupplier singleCell;
    /**
     * Default puts every tank inside the quota.
     */
    private IntSupplier quota = () -> Integer.MAX_VALUE;
    /**
     * Default lets a multi-cell insert offer its full amount.
     */
    private UnaryOperator<Long> room = wanted -> wanted;
    private Runnable changedHook = () -> {};

    public GTPortChemicalStorage(int tankCount, long tankCapacity, BooleanSupplier singleCell) {
        // Always at least one tank, even when tankCount is zero or negative.
        this.tanks = new ChemicalStack[Math.max(1, tankCount)];
        for (int i = 0; i < this.tanks.length; i++) { this.tanks[i] = ChemicalStack.EMPTY; }
        this.tankCapacity = tankCapacity;
        this.singleCell = singleCell;
    }

    public void setQuota(IntSupplier quota) { this.quota = quota; }

    public void setRoom(UnaryOperator<Long> room) { this.room = room; }

    /**
     * Tanks with an index below the quota value count; e.g. quota 2 admits tanks 0 and 1 only.
     */
    private boolean inQuota(int tank) { return tank < this.quota.getAsInt(); }

    public void setChangedHook(Runnable hook) { this.changedHook = hook; }

    public long totalAmount() {
        long total = 0;
        for (ChemicalStack tank : this.tanks) { total += tank.getAmount(); }
        return total;
    }

    public int tankCount() {
        return this.tanks.length;
    }

    /**
     * Adds the stacks held in the array themselves, in tank order.
     */
    public List<ChemicalStack> contents() {
        List<ChemicalStack> out = new ArrayList<>();
        for (ChemicalStack tank : this.tanks) {
            if (!tank.isEmpty()) { out.add(tank); }
        }
        return out;
    }

    public List<GTReactionStack> windowContents() {
        List<GTReactionStack> rows = new ArrayList<>();
        for (ChemicalStack tank : this.tanks) {
            if (tank.isEmpty()) { continue; }
            // Tanks whose chemical holder has no registry key are left out of the rows.
            ResourceLocation id = tank.getChemicalHolder().unwrapKey()
                .map(key -> key.location()).orElse(null);
            if (id != null) {
                rows.add(new GTReactionStack(GTReactionStack.Kind.CHEMICAL, id, tank.getAmount(), Optional.empty()));
            }
        }
        return rows;
    }

    // Tank for a single-cell insert: a tank already holding the chemical, otherwise a free one.
    @Nullable
    private Integer admit(ChemicalStack resource) {
        for (int i = 0; i < this.tanks.length; i++) {
            ChemicalStack tank = this.tanks[i];
            if (inQuota(i) && !tank.isEmpty() && ChemicalStack.isSameChemical(tank, resource)) { return i; }
        }
        if (!this.singleCell.getAsBoolean()) {
            for (int i = 0; i < this.tanks.length; i++) {
                if (inQuota(i) && this.tanks[i].getAmount() < this.tankCapacity) { return i; }
            }
            return null;
        }
        for (int i = 0; i < this.tanks.length; i++) {
            if (inQuota(i) && this.tanks[i].isEmpty()) { return i; }
        }
        return null;
    }

    @Override
    public int getChemicalTanks() {
        return this.tanks.length;
    }

    @Override
    public ChemicalStack getChemicalInTank(int tank) {
        // Returns the stored instance; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return this.tanks[tank];
    }

    /**
     * Writes the stack as given, with no capacity or chemical check, then runs the change hook.
     */
    public void setChemicalInTank(int tank, ChemicalStack stack) {
        this.tanks[tank] = stack;
        this.changedHook.run();
    }

    public long getChemicalTankCapacity(int tank) {
        return this.tankCapacity;
    }

    /**
     * Any non-empty stack is valid for any tank; the chemical match is enforced at insert time.
     */
    public boolean isValid(int tank, mekanism.api.chemical.ChemicalStack stack) {
        return !stack.isEmpty();
    }

    /**
     * Ignores quota and room. Example with capacity 1000: a tank holding 800 of A receives 500 of
     * A; room is 200, so 200 is moved and 300 comes back. Under SIMULATE the tank and hook are
     * left untouched.
     */
    public mekanism.api.chemical.ChemicalStack insertChemical(
        int tank, mekanism.api.chemical.ChemicalStack stack, mekanism.api.Action action) {
        if (stack.isEmpty()) { return mekanism.api.chemical.ChemicalStack.EMPTY; }
        ChemicalStack existing = this.tanks[tank];
        if (!existing.isEmpty() && !ChemicalStack.isSameChemical(existing, stack)) { return stack; }
        long room = this.tankCapacity - existing.getAmount();
        if (room <= 0) { return stack; }
        long moved = Math.min(room, stack.getAmount());
        long left = stack.getAmount() - moved;
        if (action.execute()) {
            this.tanks[tank] = stack.copyWithAmount(existing.getAmount() + moved);
            this.changedHook.run();
        }
        return left <= 0 ? mekanism.api.chemical.ChemicalStack.EMPTY : stack.copyWithAmount(left);
    }

    /**
     * Example: a tank holds 300 and 500 is requested; 300 is returned and, on EXECUTE, the tank
     * becomes EMPTY rather than a zero-amount stack.
     */
    public mekanism.api.chemical.ChemicalStack extractChemical(int tank, long amount, mekanism.api.Action action) {
        ChemicalStack existing = this.tanks[tank];
        if (existing.isEmpty() || amount <= 0) {
            return mekanism.api.chemical.ChemicalStack.EMPTY;
        }
        long taken = Math.min(amount, existing.getAmount());
        ChemicalStack out = existing.copyWithAmount(taken);
        if (action.execute()) {
            long left = existing.getAmount() - taken;
            this.tanks[tank] = left <= 0 ? ChemicalStack.EMPTY : existing.copyWithAmount(left);
            this.changedHook.run();
        }
        return out;
    }

    /**
     * Sums every matching tank, since multi-cell inserts can spread one chemical over several; an
     * unknown id gives 0.
     */
    public long amountOf(ResourceLocation id) {
        ChemicalStack wanted = byId(id);
        if (wanted.isEmpty()) { return 0; }
        long total = 0;
        for (ChemicalStack tank : this.tanks) {
            if (!tank.isEmpty() && ChemicalStack.isSameChemical(tank, wanted)) { total += tank.getAmount(); }
        }
        return total;
    }

    /**
     * Distinct ids, in the order their first tank appears.
     */
    public List<ResourceLocation> chemicalIds() {
        List<ResourceLocation> ids = new ArrayList<>();
        for (ChemicalStack tank : this.tanks) {
            if (tank.isEmpty()) { continue; }
            ResourceLocation id = tank.getChemicalHolder().unwrapKey()
                .map(key -> key.location()).orElse(null);
            if (id != null && !ids.contains(id)) { ids.add(id); }
        }
        return ids;
    }

    /**
     * Always executes, ignores quota, and drains matching tanks from index 0. Example: tanks hold
     * A 300 and A 400, and 500 is requested; tank 0 gives 300, tank 1 gives 200, and 500 is
     * returned.
     */
    public long extractById(ResourceLocation id, long amount) {
        ChemicalStack wanted = byId(id);
        if (wanted.isEmpty() || amount <= 0) { return 0; }
        long taken = 0;
        long remaining = amount;
        for (int i = 0; i < this.tanks.length && remaining > 0; i++) {
            if (this.tanks[i].isEmpty() || !ChemicalStack.isSameChemical(this.tanks[i], wanted)) { continue; }
            ChemicalStack out = extractChemical(i, remaining, mekanism.api.Action.EXECUTE);
            taken += out.getAmount();
            remaining -= out.getAmount();
        }
        return taken;
    }

    /**
     * Goes through the handler insert, so fill mode, quota and room all apply; returns the amount
     * accepted.
     */
    public long insertById(ResourceLocation id, long amount) {
        ChemicalStack wanted = byId(id);
        if (wanted.isEmpty() || amount <= 0) { return 0; }
        mekanism.api.chemical.ChemicalStack remaining = insertChemical(
            wanted.copyWithAmount(amount), mekanism.api.Action.EXECUTE);
        return amount - remaining.getAmount();
    }

    /**
     * Scans in-quota tanks from index 0 and stops at the first tank outside the quota. Matching
     * tanks add their free space; one empty tank counts only before any match, and in single-cell
     * mode only the one admit picks for a chemical not yet held. Example with capacity 1000 and
     * tanks A 600, empty, A 200, asking 2000 of A in multi-cell mode: 400, skip, then 800, so 1200.
     */
    public long roomFor(ResourceLocation id, long wanted) {
        ChemicalStack wantedStack = byId(id);
        if (wantedStack.isEmpty() || wanted <= 0) { return 0; }
        long room = 0;
        boolean started = false;
        for (int i = 0; i < this.tanks.length && room < wanted && inQuota(i); i++) {
            ChemicalStack tank = this.tanks[i];
            boolean same = !tank.isEmpty() && ChemicalStack.isSameChemical(tank, wantedStack);
            boolean free = tank.isEmpty();
            if (same) {
                room += this.tankCapacity - tank.getAmount();
                started = true;
            } else if (!started && free && (!this.singleCell.getAsBoolean() || Integer.valueOf(i).equals(admit(wantedStack)))) {
                room += this.tankCapacity;
                started = true;
            }
        }
        return Math.min(room, wanted);
    }

    // A one-unit stack of the registered chemical, or EMPTY when the id is unknown.
    private static ChemicalStack byId(ResourceLocation id) {
        // The amount of 1 only makes the stack non-empty so that isSameChemical comparisons work.
        return MekanismAPI.CHEMICAL_REGISTRY.getHolder(id)
            .map(holder -> new mekanism.api.chemical.ChemicalStack(holder, 1))
            .orElse(ChemicalStack.EMPTY);
    }

    @Override
    public mekanism.api.chemical.ChemicalStack insertChemical(mekanism.api.chemical.ChemicalStack stack, mekanism.api.Action action) {
        if (stack.isEmpty()) { return mekanism.api.chemical.ChemicalStack.EMPTY; }
        if (!this.singleCell.getAsBoolean()) {
            // room decides how much of the incoming amount may be offered to the tanks; zero or
            // less rejects the whole stack.
            long allowed = this.room.apply(stack.getAmount());
            if (allowed <= 0) { return stack; }
            mekanism.api.chemical.ChemicalStack request =
                allowed >= stack.getAmount() ? stack : stack.copyWithAmount(allowed);
            mekanism.api.chemical.ChemicalStack remaining = request.copy();
            // The loop stops at the first tank outside the quota; a tank holding another chemical
            // is passed over because the per-tank insert returns the stack unchanged.
            for (int i = 0; i < this.tanks.length && inQuota(i) && !remaining.isEmpty(); i++) {
                remaining = insertChemical(i, remaining, action);
            }
            long excess = stack.getAmount() - request.getAmount();
            return excess <= 0 ? remaining : stack.copyWithAmount(remaining.getAmount() + excess);
        }
        // Single-cell mode never consults room; the entire stack goes to one tank or is returned.
        Integer tank = admit(stack);
        if (tank == null) { return stack; }
        return insertChemical(tank, stack, action);
    }

    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (ChemicalStack tank : this.tanks) {
            // Empty tanks are skipped, so load refills tanks from index 0 and gaps between tanks
            // are not kept.
            if (tank.isEmpty()) { continue; }
            CompoundTag entry = new CompoundTag();
            entry.put(TAG_CHEMICAL, tank.save(registries));
            entry.putLong(TAG_AMOUNT, tank.getAmount());
            list.add(entry);
        }
        tag.put(TAG_TANKS, list);
        return tag;
    }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        // Cleared first, so tanks absent from the tag end up empty; the change hook is not run.
        for (int i = 0; i < this.tanks.length; i++) { this.tanks[i] = ChemicalStack.EMPTY; }
        // 10 selects compound entries.
        ListTag list = tag.getList(TAG_TANKS, 10);
        for (int i = 0; i < list.size() && i < this.tanks.length; i++) {
            CompoundTag entry = list.getCompound(i);
            ChemicalStack stack = ChemicalStack.parseOptional(registries, entry.getCompound(TAG_CHEMICAL));
            if (stack.isEmpty()) { continue; }
            // Amounts are clamped to the current capacity, and entries beyond the tank count are
            // dropped by the loop bound.
            long amount = Math.min(entry.getLong(TAG_AMOUNT), this.tankCapacity);
            this.tanks[i] = stack.copyWithAmount(amount);
        }
    }
}
