/*
 * Holds essentia in tanks that share one index across the parallel aspect and amount arrays. Every
 * write goes through add and addTo, and every removal through take. The Thaumcraft container and
 * transport methods and the id-based methods all delegate to that same core. Which tanks accept a
 * write depends on the quota, room and singleCell suppliers, which are read anew on every call,
 * while the active and output suppliers drive suction. The changed hook runs after mutations. save
 * stores only the non-empty tanks, and load packs them back from tank 0.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.IntUnaryOperator;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.aspects.IAspectContainer;
import thaumcraft.api.aspects.IEssentiaTransport;

/**
 * Essentia storage for a port.
 *
 * <p>A fixed number of tanks, each holding one aspect. A tank is either empty
 * (aspect {@code null}) or a single aspect type with some amount — so when
 * every tank is empty the storage is empty and will accept any aspect.
 *
 * <p>The same object implements both Thaumcraft contracts:
 * <ul>
 *   <li>{@link IAspectContainer} — container-style access to the stored aspects.</li>
 *   <li>{@link IEssentiaTransport} — lets essentia transport read/fill the port directly.</li>
 * </ul>
 */
public class GTPortEssentiaStorage implements IAspectContainer, IEssentiaTransport {

    /**
     * These are the NBT keys used by save and load; a tag is restored only if it was written under
     * the same names.
     */
    private static final String TAG_TANKS = "Tanks";
    private static final String TAG_ASPECT = "Aspect";
    private static final String TAG_AMOUNT = "Amount";

    /** Suction the port exerts while active. */
    private static final int RESERVOIR_SUCTION = 48;

    /**
     * Tank i is described by aspects[i] and amounts[i]. take clears the aspect once the amount
     * reaches zero, and addTo zeroes the amount when it claims a tank for a new aspect.
     */
    private final Aspect[] aspects;
    private final int[] amounts;
    /**
     * This is the per-tank limit; the whole storage holds tankCount times this value.
     */
    private final int tankCapacity;
    /**
     * When this is false, add spreads over many tanks in index order; when true, add fills exactly
     * one tank chosen by admit.
     */
    private final BooleanSupplier singleCell;
    private final BooleanSupplier active;
    private final BooleanSupplier output;

    /** Accepts-quota: tanks 0..quota()-1 are in service, the rest are locked. */
    private IntSupplier quota = () -> Integer.MAX_VALUE;

    /** Physical-capacity clamp: given a wanted amount, returns how much can be added. */
    private IntUnaryOperator room = wanted -> wanted;

    /**
     * This is a no-op until it is set. addTo runs it once for every tank that receives essentia,
     * so one add can fire it several times. take runs it once per call, and setAspects runs it
     * once at the end.
     */
    private Runnable changedHook = () -> {};

    /** One-shot trace guard for the simulate probes (see {@link #simulateAddEssentia}). */
    private boolean simulateLogged;

    public GTPortEssentiaStorage(int tankCount, int tankCapacity,
                                 BooleanSupplier singleCell,
                                 BooleanSupplier active, BooleanSupplier output) {
        // A tankCount of zero or below still gives one tank, so the arrays are never empty.
        int count = Math.max(1, tankCount);
        this.aspects = new Aspect[count];
        this.amounts = new int[count];
        this.tankCapacity = tankCapacity;
        this.singleCell = singleCell;
        this.active = active;
        this.output = output;
    }

    /** Quota supplier: tanks below the returned count accept writes; the rest ignore them. */
    public void setQuota(IntSupplier quota) {
        this.quota = quota;
    }

    /** Physical capacity clamp, evaluated against the wanted amount on every write. */
    public void setRoom(IntUnaryOperator room) {
        this.room = room;
    }

    /**
     * The quota is read on every call, so the number of tanks in service can change between calls.
     * With the default of Integer.MAX_VALUE, every tank is in service.
     */
    private boolean inQuota(int index) {
        return index < quota.getAsInt();
    }

    /** Invoked after every stored-amount change. */
    public void setChangedHook(Runnable changedHook) {
        this.changedHook = changedHook;
    }

    public int tankCount() {
        return aspects.length;
    }

    public int totalAmount() {
        int sum = 0;
        for (int amount : amounts) {
            sum += amount;
        }
        return sum;
    }

    /** The non-empty tanks as single-aspect AspectLists. */
    public List<AspectList> contents() {
        // Each tank becomes its own list, so an aspect held in two tanks shows up as two entries.
        List<AspectList> out = new ArrayList<>();
        for (int i = 0; i < aspects.length; i++) {
            if (aspects[i] != null && amounts[i] > 0) {
                AspectList single = new AspectList();
                single.add(aspects[i], amounts[i]);
                out.add(single);
            }
        }
        return out;
    }

    /** The non-empty tanks as essentia reaction-window entries. */
    public List<GTReactionStack> windowContents() {
        List<GTReactionStack> out = new ArrayList<>();
        for (int i = 0; i < aspects.length; i++) {
            if (aspects[i] != null && amounts[i] > 0) {
                out.add(GTReactionStack.essentia(aspects[i].getTag(), amounts[i]));
            }
        }
        return out;
    }

    // -- Aspect-keyed helpers. -----------------------------------------------

    /** Index of the tank currently holding this aspect, or null. */
    @Nullable
    private Integer tankOf(Aspect aspect) {
        // Aspects are compared by reference, and the lowest-index tank holding the aspect wins.
        for (int i = 0; i < aspects.length; i++) {
            if (aspects[i] == aspect) {
                return i;
            }
        }
        return null;
    }

    /**
     * Resolves a Thaumcraft aspect from its {@code thaumcraft:} id — the inverse
     * of how {@link #aspectIds} names an aspect. The id path is the aspect's
     * tag, which {@link Aspect#getAspect} looks up.
     */
    @Nullable
    private static Aspect aspectOf(ResourceLocation id) {
        // Only the path is used and the namespace is ignored, so any namespace with a valid tag
        // path resolves.
        return Aspect.getAspect(id.getPath());
    }

    public long amountOf(ResourceLocation aspectId) {
        var aspect = aspectOf(aspectId);
        // This reads only the first tank holding the aspect; containerContains, by contrast, sums
        // all of them.
        var tank = aspect == null ? null : tankOf(aspect);
        return tank == null ? 0L : amounts[tank];
    }

    /** Ids of the non-empty tanks' aspects. */
    public List<ResourceLocation> aspectIds() {
        List<ResourceLocation> out = new ArrayList<>();
        for (int i = 0; i < aspects.length; i++) {
            if (aspects[i] != null && amounts[i] > 0) {
                out.add(ResourceLocation.fromNamespaceAndPath("thaumcraft", aspects[i].getTag()));
            }
        }
        return out;
    }

    /** Removes up to {@code amount} essentia of the aspect at {@code aspectId}; returns the amount taken. */
    public long takeById(ResourceLocation aspectId, long amount) {
        var aspect = aspectOf(aspectId);
        if (aspect == null || amount <= 0) {
            return 0L;
        }
        // The long is clamped to Integer.MAX_VALUE before the cast, so large requests do not wrap
        // to negative numbers.
        return take(aspect, (int) Math.min(amount, Integer.MAX_VALUE));
    }

    /** Adds up to {@code amount} essentia of the aspect at {@code aspectId}; returns the amount accepted. */
    public long addById(ResourceLocation aspectId, long amount) {
        var aspect = aspectOf(aspectId);
        if (aspect == null || amount <= 0) {
            return 0L;
        }
        return add(aspect, (int) Math.min(amount, Integer.MAX_VALUE));
    }

    /**
     * How much essentia of the aspect at {@code aspectId} the in-quota tanks
     * have room for, capped at {@code amount}. Never mutates.
     */
    public long roomFor(ResourceLocation aspectId, long amount) {
        var aspect = aspectOf(aspectId);
        if (aspect == null || amount <= 0) {
            return 0L;
        }
        // The loop walks tanks in index order and stops at the first tank outside the quota or
        // once the total reaches amount. It counts free space in tanks holding the aspect, plus at
        // most one empty tank seen before any match, in single-cell mode only for an aspect not yet held.
        // With a capacity of 100, tanks [A:30, empty, B:10] and a request of 200 A, it gives 70.
        // The room operator is not consulted here.
        long room = 0L;
        boolean seenAspect = false;
        for (int i = 0; i < aspects.length && room < amount && inQuota(i); i++) {
            if (aspects[i] == aspect) {
                room += tankCapacity - amounts[i];
                seenAspect = true;
            } else if (!seenAspect && (aspects[i] == null || amounts[i] <= 0) && (!singleCell.getAsBoolean() || tankOf(aspect) == null)) {
                room += tankCapacity;
                seenAspect = true;
            }
        }
        return Math.min(room, amount);
    }

    /**
     * The tank index this aspect should fill: the tank already holding it, else
     * the first empty in-quota tank, or null when nothing can take it.
     */
    @Nullable
    private Integer admit(Aspect aspect) {
        // A tank that already holds the aspect is chosen in both modes, whether or not it is in
        // quota.
        Integer existing = tankOf(aspect);
        if (existing != null) {
            return existing;
        }
        // Otherwise only a tank with no aspect or a zero amount is accepted.
        for (int i = 0; i < aspects.length; i++) {
            if (inQuota(i) && (aspects[i] == null || amounts[i] <= 0)) {
                return i;
            }
        }
        return null;
    }

    /** Adds up to {@code total} essentia of one aspect, returning the amount accepted. */
    public int add(Aspect aspect, int total) {
        if (aspect == null || total <= 0) {
            return 0;
        }
        // The request is clamped by the room operator first, and everything after this line works
        // with that clamped amount. For example, if room returns 40 for a request of 100, at most
        // 40 is stored.
        int allowed = room.applyAsInt(total);
        if (allowed <= 0) {
            return 0;
        }
        if (!singleCell.getAsBoolean()) {
            int accepted = 0;
            // Tanks are filled in index order, and the loop stops at the first tank outside the
            // quota. addTo returns 0 for a tank holding another aspect, so such a tank is skipped.
            // With a capacity of 100, tanks [A:90, B:50, empty] and a request of 50 A, the tanks
            // take 10, 0 and 40.
            for (int i = 0, remaining = allowed; i < aspects.length && remaining > 0 && inQuota(i); i++) {
                int done = addTo(i, aspect, remaining);
                accepted += done;
                remaining -= done;
            }
            return accepted;
        }
        // All of the allowed amount goes to the single admitted tank, and anything beyond that
        // tank's free space is not accepted.
        Integer target = admit(aspect);
        return target == null ? 0 : addTo(target, aspect, allowed);
    }

    private int addTo(int index, Aspect aspect, int total) {
        // An empty tank, meaning one with no aspect or a zero amount, is claimed for the incoming
        // aspect; a tank holding a different aspect with a positive amount refuses.
        if (aspects[index] != aspect) {
            if (aspects[index] != null && amounts[index] > 0) {
                return 0; // tank holds a different aspect
            }
            aspects[index] = aspect;
            amounts[index] = 0;
        }
        // The amount moved is at most the tank's free space, and the hook runs only when something
        // was actually stored.
        int room = tankCapacity - amounts[index];
        int moved = Math.min(room, total);
        if (moved > 0) {
            amounts[index] += moved;
            changedHook.run();
        }
        return moved;
    }

    /** Removes up to {@code total} essentia of one aspect, returning the amount taken. */
    public int take(Aspect aspect, int total) {
        if (aspect == null || total <= 0) {
            return 0;
        }
        int taken = 0;
        // take ignores the quota and drains every tank holding the aspect in index order. A tank
        // emptied this way has its aspect cleared, so it can later take any aspect.
        for (int i = 0, remaining = total; i < aspects.length && remaining > 0; i++) {
            if (aspects[i] != aspect) {
                continue;
            }
            int done = Math.min(amounts[i], remaining);
            amounts[i] -= done;
            taken += done;
            remaining -= done;
            if (amounts[i] <= 0) {
                aspects[i] = null;
            }
        }
        if (taken > 0) {
            changedHook.run();
        }
        return taken;
    }

    // -- IAspectContainer ----------------------------------------------------

    @Override
    public AspectList getAspects() {
        AspectList list = new AspectList();
        for (int i = 0; i < aspects.length; i++) {
            if (aspects[i] != null && amounts[i] > 0) {
                list.add(aspects[i], amounts[i]);
            }
        }
        return list;
    }

    @Override
    public void setAspects(AspectList list) {
        // The tanks are cleared first and then refilled through add, so quota, room and capacity
        // all apply and any amount that does not fit is dropped. The hook runs even when the list
        // is null.
        for (int i = 0; i < aspects.length; i++) {
            aspects[i] = null;
            amounts[i] = 0;
        }
        if (list != null) {
            for (Aspect aspect : list.getAspects()) {
                if (aspect != null) {
                    add(aspect, list.getAmount(aspect));
                }
            }
        }
        changedHook.run();
    }

    @Override
    public boolean doesContainerAccept(Aspect aspect) {
        return admit(aspect) != null;
    }

    /**
     * For example, a request of 30 of which add accepts 20 returns 10.
     */
    @Override
    public int addToContainer(Aspect aspect, int amount) {
        // Returns the leftover; 0 means full success.
        return amount - add(aspect, amount);
    }

    @Override
    public boolean takeFromContainer(Aspect aspect, int amount) {
        // Nothing is taken unless the whole amount is held: holding 5 and asked for 8 returns false.
        return containerContains(aspect) >= amount && take(aspect, amount) >= amount;
    }

    @Override
    public boolean doesContainerContainAmount(Aspect aspect, int amount) {
        // The check is against the total of the aspect across all tanks.
        return containerContains(aspect) >= amount;
    }

    @Override
    public int containerContains(Aspect aspect) {
        int sum = 0;
        for (int i = 0; i < aspects.length; i++) {
            if (aspects[i] == aspect) {
                sum += amounts[i];
            }
        }
        return sum;
    }

    // -- IEssentiaTransport --------------------------------------------------

    @Override
    public boolean isConnectable(Direction side) {
        // Every side connects and allows both input and output; direction plays no part in any
        // transport method here.
        return true;
    }

    @Override
    public boolean canInputFrom(Direction side) {
        return true;
    }

    @Override
    public boolean canOutputTo(Direction side) {
        return true;
    }

    public void setSuction(Aspect aspect, int amount) {
        // Suction is derived from the port's state; externally set values are ignored.
    }

    /**
     * The suction type is the first non-null tank aspect in index order, and it is null while the
     * storage is empty.
     */
    public Aspect getSuctionType(Direction side) {
        // No suction type in output mode or while there is no suction.
        if (output.getAsBoolean() || suctionAmount() == 0) {
            return null;
        }
        return getEssentiaType(side);
    }

    public int getSuctionAmount(Direction side) {
        return suctionAmount();
    }

    /**
     * Zero while switched off, or in input mode once every tank is full;
     * otherwise positive in input mode and negative in output mode.
     */
    private int suctionAmount() {
        // With 2 tanks of capacity 100, an active port in input mode returns 0 at 200 stored and
        // 48 at 150 stored, while output mode returns -48 whatever the fill.
        if (!active.getAsBoolean()) {
            return 0;
        }
        // Fullness is judged against every tank, including tanks locked out by the quota.
        if (!output.getAsBoolean() && totalAmount() >= totalCapacity()) {
            return 0;
        }
        return output.getAsBoolean() ? -RESERVOIR_SUCTION : RESERVOIR_SUCTION;
    }

    private int totalCapacity() {
        return aspects.length * tankCapacity;
    }

    @Override
    public int takeEssentia(Aspect aspect, int amount, Direction side) {
        // Transport removals go through take, so the hook and the aspect clearing apply; the side
        // is ignored.
        return take(aspect, amount);
    }

    @Override
    public int addEssentia(Aspect aspect, int amount, Direction side) {
        // Transport inserts go through add, so the room clamp, the quota and the mode apply just
        // as they do for direct adds.
        return add(aspect, amount);
    }

    // Simulation probes: report what add/take would do without mutating
    // anything or firing the changed hook.

    /** Room the port would accept for {@code aspect}; never mutates. */
    public int simulateAddEssentia(Aspect aspect, int amount, Direction side) {
        if (aspect == null || amount <= 0) {
            return 0;
        }
        // The probe uses admit and looks only at that one tank's free space; it does not apply the
        // room operator or spread across tanks.
        Integer tank = admit(aspect);
        if (tank == null) {
            return 0;
        }
        int free = tankCapacity - amounts[tank];
        int room = Math.max(0, Math.min(amount, free));
        // Logs the first accepted probe once.
        if (room > 0 && !simulateLogged) {
            // The flag is per instance and is never reset, so each storage logs at most one
            // accepted probe.
            simulateLogged = true;
            GoldenTweaks.LOGGER.info(
                    "[GT] simulateAddEssentia({}) accepted probe: room {} of {}",
                    aspect.getTag(), room, amount);
        }
        return room;
    }

    /** Amount the port can yield of {@code aspect}; never mutates. */
    public int simulateTakeEssentia(Aspect aspect, int amount, Direction side) {
        if (aspect == null || amount <= 0) {
            return 0;
        }
        // The answer is capped by the total of the aspect across all tanks and by the requested
        // amount.
        return Math.max(0, Math.min(amount, containerContains(aspect)));
    }

    @Override
    public Aspect getEssentiaType(Direction side) {
        for (Aspect aspect : aspects) {
            if (aspect != null) {
                return aspect;
            }
        }
        return null;
    }

    @Override
    public int getEssentiaAmount(Direction side) {
        // This is the total across all tanks and all aspects, not just the aspect returned by
        // getEssentiaType.
        return totalAmount();
    }

    public int getMinimumSuction() {
        // Unlike suctionAmount, this ignores how full the tanks are and depends only on the active
        // and output states.
        if (!active.getAsBoolean()) {
            return 0;
        }
        return output.getAsBoolean() ? -RESERVOIR_SUCTION : RESERVOIR_SUCTION;
    }

    // -- Persistence ---------------------------------------------------------

    public CompoundTag save(HolderLookup.Provider registries) {
        // Only non-empty tanks are written, in index order, and tank positions are not stored.
        CompoundTag tag = new CompoundTag();
        var list = new ListTag();
        for (int i = 0; i < aspects.length; i++) {
            if (aspects[i] != null && amounts[i] > 0) {
                CompoundTag entry = new CompoundTag();
                entry.putString(TAG_ASPECT, aspects[i].getTag());
                entry.putInt(TAG_AMOUNT, amounts[i]);
                list.add(entry);
            }
        }
        tag.put(TAG_TANKS, list);
        return tag;
    }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        // Every tank is cleared first, so tanks missing from the tag end up empty.
        for (int i = 0; i < aspects.length; i++) {
            aspects[i] = null;
            amounts[i] = 0;
        }
        var list = tag.getList(TAG_TANKS, Tag.TAG_COMPOUND);
        // Entries fill tanks from 0 in list order, so gaps between saved tanks close up. Entries
        // beyond tankCount are dropped, and an unknown aspect leaves its tank empty. Amounts are
        // clamped to tankCapacity. Neither the quota nor the hook is applied.
        for (int i = 0; i < list.size() && i < aspects.length; i++) {
            CompoundTag entry = list.getCompound(i);
            var aspect = Aspect.getAspect(entry.getString(TAG_ASPECT));
            if (aspect != null) {
                aspects[i] = aspect;
                amounts[i] = Math.min(entry.getInt(TAG_AMOUNT), tankCapacity);
            }
        }
    }
}
