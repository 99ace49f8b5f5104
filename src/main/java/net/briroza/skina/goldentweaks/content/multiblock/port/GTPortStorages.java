/*
 * Wraps a port's Mekanism chemical tank and Thaumcraft essentia tank behind static methods that
 * take the storage as a plain Object. A storage exists only if the create method found its mod
 * loaded, so every later method treats a null storage as "no tank" and returns 0, an empty list or
 * an empty tag. Each public method passes its call to the matching private bridge, which casts the
 * Object back to its concrete storage type and makes the mod call. The two reach methods also look
 * up the neighbouring block's handler on the given side and move contents between it and the
 * reservoir in either direction.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.IntUnaryOperator;
import java.util.function.UnaryOperator;

import mekanism.api.Action;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;
import mekanism.common.capabilities.Capabilities;

import net.briroza.skina.goldentweaks.compat.mekanism.GTPortChemicalStorage;
import net.briroza.skina.goldentweaks.compat.thaumcraft.GTPortEssentiaStorage;
import net.briroza.skina.goldentweaks.compat.thaumicenergistics.GTInterfaceEssentia;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.briroza.skina.goldentweaks.content.multiblock.common.ThaumcraftAspectIds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.EssentiaCapabilities;
import thaumcraft.api.aspects.IEssentiaTransport;

/**
 * The port's Mekanism chemical tank and Thaumcraft essentia tank behind one
 * surface that callers use without touching Mekanism or Thaumcraft directly.
 * <p>
 * The direct calls into each mod sit in their own nested bridge class; the
 * create methods only reach a bridge behind a {@code ModList.isLoaded} guard.
 * <p>
 * The storages are handed around as {@code Object}; at runtime they are
 * {@code GTPortChemicalStorage} / {@code GTPortEssentiaStorage}, and a
 * {@code null} storage means the mod is absent.
 */
public final class GTPortStorages {

    /**
     * Mod ids checked with ModList.isLoaded before any bridge that needs that mod is reached.
     */
    private static final String MEKANISM = "mekanism";
    private static final String THAUMCRAFT = "thaumcraft";
    private static final String THAUMIC_ENERGISTICS = "thaumicenergistics";

    private GTPortStorages() {}

    // ---- construction ----

    /** Builds the machine-side chemical tank, or {@code null} without Mekanism. */
    @Nullable
    public static Object createChemical(int tanks, long tankCapacity, BooleanSupplier singleCell, Runnable changedHook) {
        // The guard comes before any reference to MekanismBridge, so no Mekanism type is touched
        // when the mod is absent. The null returned here is the value every chemical method below
        // reads as "no tank".
        if (!ModList.get().isLoaded(MEKANISM)) { return null; }
        return MekanismBridge.create(tanks, tankCapacity, singleCell, changedHook);
    }

    /** Builds the machine-side essentia tank, or {@code null} without Thaumcraft. */
    @Nullable
    public static Object createEssentia(int tanks, int tankCapacity, BooleanSupplier singleCell, BooleanSupplier active,
                                        BooleanSupplier output, Runnable changedHook) {
        // The Thaumcraft check works the same way as the one in createChemical. The three
        // suppliers and the hook are handed to the storage unchanged, so it reads their current
        // values whenever it needs them.
        if (!ModList.get().isLoaded(THAUMCRAFT)) { return null; }
        return ThaumcraftBridge.create(tanks, tankCapacity, singleCell, active, output, changedHook);
    }

    // ---- param apply ----

    public static void setChemicalQuota(@Nullable Object storage, IntSupplier quota) {
        // The quota is passed as a supplier, so the storage reads the current value on each use
        // instead of a copy taken now. A null storage makes this a no-op.
        if (storage != null) { MekanismBridge.setQuota(storage, quota); }
    }

    public static void setEssentiaQuota(@Nullable Object storage, IntSupplier quota) {
        if (storage != null) { ThaumcraftBridge.setQuota(storage, quota); }
    }

    /**
     * Chemical room works on long amounts and essentia room on int amounts, matching the long and
     * int tank capacities the two create methods accept.
     */
    public static void setChemicalRoom(@Nullable Object storage, UnaryOperator<Long> room) {
        if (storage != null) { MekanismBridge.setRoom(storage, room); }
    }

    public static void setEssentiaRoom(@Nullable Object storage, IntUnaryOperator room) {
        if (storage != null) { ThaumcraftBridge.setRoom(storage, room); }
    }

    // ---- NBT (null storage = mod absent) ----

    public static CompoundTag saveChemical(@Nullable Object storage, HolderLookup.Provider registries) {
        // An empty tag is returned when the mod is absent, so callers can always nest the result
        // without a null check.
        return storage == null ? new CompoundTag() : MekanismBridge.save(storage, registries);
    }

    /**
     * With a null storage the tag is ignored, so chemical data saved earlier is not read into
     * anything.
     */
    public static void loadChemical(@Nullable Object storage, CompoundTag tag, HolderLookup.Provider registries) {
        if (storage != null) { MekanismBridge.load(storage, tag, registries); }
    }

    /**
     * The window contents are reaction stacks taken from the storage's windowContents. The
     * absent-mod case yields an immutable empty list.
     */
    public static List<GTReactionStack> chemicalContents(@Nullable Object storage) {
        return storage == null ? List.of() : MekanismBridge.contents(storage);
    }

    public static CompoundTag saveEssentia(@Nullable Object storage, HolderLookup.Provider registries) {
        return storage == null ? new CompoundTag() : ThaumcraftBridge.save(storage, registries);
    }

    public static void loadEssentia(@Nullable Object storage, CompoundTag tag, HolderLookup.Provider registries) {
        if (storage != null) { ThaumcraftBridge.load(storage, tag, registries); }
    }

    public static List<GTReactionStack> essentiaContents(@Nullable Object storage) {
        return storage == null ? List.of() : ThaumcraftBridge.contents(storage);
    }

    // ---- essentia store (null = no Thaumcraft) ----

    /** Current amount of {@code aspect} in the reservoir. */
    public static long essentiaAmount(@Nullable Object storage, ResourceLocation aspect) {
        // Each essentia store method returns 0 or an empty list for a null storage, so callers
        // need no mod check of their own.
        return storage == null ? 0L : ThaumcraftBridge.amount(storage, aspect);
    }

    /** Removes up to {@code amount} of {@code aspect}; returns the amount moved. */
    public static long takeEssentia(@Nullable Object storage, ResourceLocation aspect, long amount) {
        return storage == null ? 0L : ThaumcraftBridge.take(storage, aspect, amount);
    }

    /** Adds up to {@code amount} of {@code aspect}; returns the amount accepted. */
    public static long addEssentia(@Nullable Object storage, ResourceLocation aspect, long amount) {
        return storage == null ? 0L : ThaumcraftBridge.add(storage, aspect, amount);
    }

    /** Free space for {@code aspect}. */
    public static long essentiaRoom(@Nullable Object storage, ResourceLocation aspect, long wanted) {
        return storage == null ? 0L : ThaumcraftBridge.room(storage, aspect, wanted);
    }

    /** Ids of the aspects held in the reservoir. */
    public static List<ResourceLocation> essentiaAspects(@Nullable Object storage) {
        return storage == null ? List.of() : ThaumcraftBridge.aspects(storage);
    }

    // ---- essentia passthrough ----

    /** Pulls up to {@code amount} of {@code aspect} from the neighbour into the reservoir (input role), or pushes the reservoir's {@code aspect} into the neighbour; returns how much moved. */
    public static long reachEssentia(@Nullable Object ours, ResourceLocation aspect, int amount, Level level, BlockPos target, Direction side,
                                      boolean input) {
        // No mod check happens here. A null storage returns 0 inside the bridge before any
        // neighbour lookup.
        return ThaumcraftBridge.reach(ours, aspect, amount, level, target, side, input);
    }

    /** The aspect the neighbour presents on its side facing us. */
    public static List<ResourceLocation> neighbourEssentiaAspects(Level level, BlockPos target, Direction side) {
        return ThaumcraftBridge.neighbourAspects(level, target, side);
    }

    // ---- chemical store (null = no Mekanism) ----

    /** Amount of {@code chemical} in the reservoir; 0 when there is no Mekanism tank. */
    public static long chemicalAmount(@Nullable Object storage, ResourceLocation chemical) {
        return storage == null ? 0L : MekanismBridge.amount(storage, chemical);
    }

    /** Removes up to {@code amount} of {@code chemical}; returns the amount moved. */
    public static long takeChemical(@Nullable Object storage, ResourceLocation chemical, long amount) {
        return storage == null ? 0L : MekanismBridge.take(storage, chemical, amount);
    }

    /** Adds up to {@code amount} of {@code chemical}; returns the amount accepted. */
    public static long addChemical(@Nullable Object storage, ResourceLocation chemical, long amount) {
        return storage == null ? 0L : MekanismBridge.add(storage, chemical, amount);
    }

    /** Free space for {@code chemical}. */
    public static long chemicalRoom(@Nullable Object storage, ResourceLocation chemical, long wanted) {
        return storage == null ? 0L : MekanismBridge.room(storage, chemical, wanted);
    }

    /** Ids of the non-empty chemicals. */
    public static List<ResourceLocation> chemicalIds(@Nullable Object storage) {
        return storage == null ? List.of() : MekanismBridge.ids(storage);
    }

    // ---- chemical passthrough ----

    /** Pulls up to {@code amount} of {@code chemical} from the neighbour into the reservoir (input role), or pushes the reservoir's {@code chemical} into the neighbour. */
    public static long reachChemical(@Nullable Object ours, ResourceLocation chemical, long amount, Level level, BlockPos target, Direction side,
                                     boolean input) {
        // A null storage or a non-positive amount returns 0 inside the bridge, before the
        // neighbour's capability is looked up.
        return MekanismBridge.reach(ours, chemical, amount, level, target, side, input);
    }

    /** The chemicals the neighbour presents on its side facing us. */
    public static List<ResourceLocation> neighbourChemicalIds(Level level, BlockPos target, Direction side) {
        return MekanismBridge.neighbourIds(level, target, side);
    }

    /**
     * The direct Mekanism calls. The storages are handed in as {@code Object}
     * and cast here.
     */
    private static final class MekanismBridge {

        private static Object create(int tanks, long tankCapacity, BooleanSupplier singleCell, Runnable changedHook) {
            // The hook is attached right after construction, so it is in place before any quota,
            // room or load call reaches the storage.
            var storage = new GTPortChemicalStorage(tanks, tankCapacity, singleCell);
            storage.setChangedHook(changedHook);
            return storage;
        }

        private static void setQuota(Object storage, IntSupplier quota) {
            ((GTPortChemicalStorage) storage).setQuota(quota);
        }

        private static void setRoom(Object storage, UnaryOperator<Long> room) {
            ((GTPortChemicalStorage) storage).setRoom(room);
        }

        private static CompoundTag save(Object storage, HolderLookup.Provider registries) {
            return ((GTPortChemicalStorage) storage).save(registries);
        }

        private static void load(Object storage, CompoundTag tag, HolderLookup.Provider registries) {
            ((GTPortChemicalStorage) storage).load(tag, registries);
        }

        private static List<GTReactionStack> contents(Object storage) {
            return ((GTPortChemicalStorage) storage).windowContents();
        }

        private static long amount(Object storage, ResourceLocation chemical) {
            return ((GTPortChemicalStorage) storage).amountOf(chemical);
        }

        private static long take(Object storage, ResourceLocation chemical, long amount) {
            return ((GTPortChemicalStorage) storage).extractById(chemical, amount);
        }

        private static long add(Object storage, ResourceLocation chemical, long amount) {
            return ((GTPortChemicalStorage) storage).insertById(chemical, amount);
        }

        private static long room(Object storage, ResourceLocation chemical, long wanted) {
            return ((GTPortChemicalStorage) storage).roomFor(chemical, wanted);
        }

        private static List<ResourceLocation> ids(Object storage) {
            return ((GTPortChemicalStorage) storage).chemicalIds();
        }

        private static List<ResourceLocation> neighbourIds(Level level, BlockPos target, Direction side) {
            // Looks up the Mekanism chemical capability for this side; a block without one yields
            // null and an empty result.
            IChemicalHandler handler = level.getCapability(Capabilities.CHEMICAL.block(), target, side);
            if (handler == null) { return List.of(); }
            List<ResourceLocation> out = new java.util.ArrayList<>();
            // Walks every tank, skips empty ones and collects each registry id once. For example,
            // tanks holding hydrogen 100, nothing and hydrogen 50 give just [hydrogen]. A chemical
            // whose holder has no registry key is skipped through the null id.
            for (int tank = 0; tank < handler.getChemicalTanks(); tank++) {
                ChemicalStack stack = handler.getChemicalInTank(tank);
                if (stack.isEmpty()) { continue; }
                // unwrapKey is empty for a holder that is not bound to a registry key, which maps
                // to null here.
                ResourceLocation id = stack.getChemicalHolder().unwrapKey().map(k -> k.location()).orElse(null);
                if (id != null && !out.contains(id)) { out.add(id); }
            }
            return out;
        }

        /**
         * Drains or fills the reservoir against the chemical handler on
         * {@code side}, transferring at most {@code amount}. On input the
         * wanted amount is clamped to the reservoir's room before anything is
         * extracted from the neighbour.
         */
        private static long reach(Object ours, ResourceLocation chemical, long amount, Level level, BlockPos target, Direction side, boolean input) {
            // Both guards run before the capability lookup, so a missing tank or a zero request
            // costs nothing.
            if (ours == null || amount <= 0L) { return 0L; }
            IChemicalHandler handler = level.getCapability(Capabilities.CHEMICAL.block(), target, side);
            if (handler == null) { return 0L; }
            var storage = (GTPortChemicalStorage) ours;
            if (input) {
                // The room is asked for the full amount and then clamped again with min, so the
                // extraction never exceeds either the request or the free space. For example, a
                // request of 1000 with room 400 asks the neighbour for 400.
                long room = storage.roomFor(chemical, amount);
                if (room <= 0L) { return 0L; }
                // An id unknown to the chemical registry gives an empty stack, and the method
                // stops before the neighbour is touched.
                ChemicalStack wanted = byChemicalId(chemical, Math.min(room, amount));
                if (wanted.isEmpty()) { return 0L; }
                // The extraction is executed for real, not simulated. That is why any part the
                // reservoir then refuses has to be put back into the neighbour.
                ChemicalStack drained = handler.extractChemical(wanted, Action.EXECUTE);
                if (drained.isEmpty()) { return 0L; }
                // For example, if the neighbour gives 300 but the reservoir takes 250, then 50 is
                // reinserted into the neighbour and 250 is reported.
                long inserted = storage.insertById(chemical, drained.getAmount());
                // Whatever the reservoir refused goes back to the neighbour.
                long unused = drained.getAmount() - inserted;
                if (unused > 0L) {
                    handler.insertChemical(drained.copyWithAmount(unused), Action.EXECUTE);
                }
                return inserted;
            }
            // The output path is limited by what the reservoir holds. For example, holding 500
            // with a request of 200 offers 200.
            long held = storage.amountOf(chemical);
            if (held <= 0L) { return 0L; }
            long moved = Math.min(held, amount);
            ChemicalStack wanted = byChemicalId(chemical, moved);
            if (wanted.isEmpty()) { return 0L; }
            // Mekanism's insertChemical returns the remainder it did not take, so the amount moved
            // is the offer minus that remainder. For example, offering 200 with 50 returned means
            // 150 is extracted from the reservoir.
            ChemicalStack accepted = handler.insertChemical(wanted, Action.EXECUTE);
            long taken = moved - accepted.getAmount();
            // The reservoir is drained only after the neighbour has been filled, and only by the
            // amount the neighbour kept.
            return taken <= 0L ? 0L : storage.extractById(chemical, taken);
        }

        /** A chemical's ChemicalStack, resolved from the registry by id; EMPTY for an unknown id. */
        private static ChemicalStack byChemicalId(ResourceLocation id, long amount) {
            // Looks the id up in Mekanism's chemical registry and wraps the holder in a stack of
            // the given amount. A missing id yields ChemicalStack.EMPTY, which every caller checks
            // with isEmpty.
            return mekanism.api.MekanismAPI.CHEMICAL_REGISTRY.getHolder(id)
                    .map(holder -> new ChemicalStack(holder, amount))
                    .orElse(ChemicalStack.EMPTY);
        }
    }

    /**
     * The direct Thaumcraft calls. The storages are handed in as
     * {@code Object} and cast here.
     */
    private static final class ThaumcraftBridge {

        private static Object create(int tanks, int tankCapacity, BooleanSupplier singleCell, BooleanSupplier active,
                                      BooleanSupplier output, Runnable changedHook) {
            // The active and output suppliers go only to the essentia storage; the chemical
            // storage takes only singleCell.
            var storage = new GTPortEssentiaStorage(tanks, tankCapacity, singleCell, active, output);
            storage.setChangedHook(changedHook);
            return storage;
        }

        private static void setQuota(Object storage, IntSupplier quota) {
            ((GTPortEssentiaStorage) storage).setQuota(quota);
        }

        private static void setRoom(Object storage, IntUnaryOperator room) {
            ((GTPortEssentiaStorage) storage).setRoom(room);
        }

        private static CompoundTag save(Object storage, HolderLookup.Provider registries) {
            return ((GTPortEssentiaStorage) storage).save(registries);
        }

        private static void load(Object storage, CompoundTag tag, HolderLookup.Provider registries) {
            ((GTPortEssentiaStorage) storage).load(tag, registries);
        }

        private static List<GTReactionStack> contents(Object storage) {
            return ((GTPortEssentiaStorage) storage).windowContents();
        }

        private static long amount(Object storage, ResourceLocation aspect) {
            return ((GTPortEssentiaStorage) storage).amountOf(aspect);
        }

        private static long take(Object storage, ResourceLocation aspect, long amount) {
            // Essentia uses takeById and addById, where the chemical storage uses extractById and
            // insertById. Both return the amount actually moved.
            return ((GTPortEssentiaStorage) storage).takeById(aspect, amount);
        }

        private static long add(Object storage, ResourceLocation aspect, long amount) {
            return ((GTPortEssentiaStorage) storage).addById(aspect, amount);
        }

        private static long room(Object storage, ResourceLocation aspect, long wanted) {
            return ((GTPortEssentiaStorage) storage).roomFor(aspect, wanted);
        }

        private static List<ResourceLocation> aspects(Object storage) {
            return ((GTPortEssentiaStorage) storage).aspectIds();
        }

        /**
         * Every call into Thaumic Energistics. {@code isActive} checks that the
         * mod is loaded before asking the interface anything.
         */
        private static final class InterfaceBridge {

            /**
             * The short-circuiting && means GTInterfaceEssentia is never called when Thaumic
             * Energistics is not loaded. All other InterfaceBridge calls are reached only after
             * this returns true.
             */
            static boolean isActive(Level level, BlockPos target, Direction side) {
                return ModList.get().isLoaded(THAUMIC_ENERGISTICS) && GTInterfaceEssentia.isActive(level, target, side);
            }

            static ResourceLocation stockId(Level level, BlockPos target, Direction side) {
                // The stock aspect is turned into an id, which can be null; neighbourAspects
                // checks for that.
                return GTInterfaceEssentia.idOf(GTInterfaceEssentia.stockAspect(level, target, side));
            }

            static int take(Level level, BlockPos target, Direction side, Aspect aspect, int amount) {
                return GTInterfaceEssentia.take(level, target, side, aspect, amount);
            }

            static int accept(Level level, BlockPos target, Direction side, Aspect aspect, int amount) {
                return GTInterfaceEssentia.accept(level, target, side, aspect, amount);
            }
        }

        /**
         * The single aspect the thing on {@code side} presents: the stock
         * aspect of an active Thaumic Energistics interface, else the type of
         * an essentia transport that can output towards us.
         */
        private static List<ResourceLocation> neighbourAspects(Level level, BlockPos target, Direction side) {
            // An active interface takes precedence. The essentia transport lookup is reached only
            // when no active interface answers on this side.
            if (InterfaceBridge.isActive(level, target, side)) {
                ResourceLocation id = InterfaceBridge.stockId(level, target, side);
                return id == null ? List.of() : List.of(id);
            }
            IEssentiaTransport transport = EssentiaCapabilities.find(level, target, side);
            // A transport counts only if it connects on this side and can output towards it.
            // Otherwise nothing is reported, even if it holds essentia.
            if (transport == null || !transport.isConnectable(side) || !transport.canOutputTo(side)) { return List.of(); }
            ResourceLocation id = ThaumcraftAspectIds.idOf(transport.getEssentiaType(side));
            return id == null ? List.of() : List.of(id);
        }

        private static long reach(Object ours, ResourceLocation aspect, int amount, Level level, BlockPos target, Direction side, boolean input) {
            if (ours == null || amount <= 0) { return 0L; }
            var storage = (GTPortEssentiaStorage) ours;
            // The id is resolved to a Thaumcraft Aspect before any neighbour is asked. An unknown
            // id returns 0 with nothing moved.
            Aspect resolved = ThaumcraftAspectIds.find(aspect);
            if (resolved == null) { return 0L; }
            if (InterfaceBridge.isActive(level, target, side)) {
                if (input) {
                    long room = storage.roomFor(aspect, amount);
                    if (room <= 0L) { return 0L; }
                    // The int cast cannot overflow: amount is an int, so the min of room and
                    // amount always fits. For example, room 64 with a request of 10 asks for 10.
                    int taken = InterfaceBridge.take(level, target, side, resolved, (int) Math.min(room, amount));
                    if (taken <= 0) { return 0L; }
                    // Whatever the interface handed over is added to the reservoir, and addById's
                    // return value is the result.
                    return storage.addById(aspect, taken);
                }
                long held = storage.amountOf(aspect);
                if (held <= 0L) { return 0L; }
                // The interface is offered the smaller of what is held and what was asked. The
                // reservoir is drained only by the amount the interface accepted.
                int accepted = InterfaceBridge.accept(level, target, side, resolved, (int) Math.min(held, amount));
                if (accepted <= 0) { return 0L; }
                return storage.takeById(aspect, accepted);
            }
            // Outside an interface, the essentia transport on this side has to exist and be
            // connectable for either direction to proceed.
            IEssentiaTransport transport = EssentiaCapabilities.find(level, target, side);
            if (transport == null || !transport.isConnectable(side)) { return 0L; }
            if (input) {
                // Input needs the neighbour to be able to output towards this side. Output,
                // further down, needs it to accept input from this side.
                if (!transport.canOutputTo(side)) { return 0L; }
                long room = storage.roomFor(aspect, amount);
                if (room <= 0L) { return 0L; }
                int wanted = (int) Math.min(room, amount);
                // The amount taken from the transport is clamped to the free space first, so the
                // reservoir should be able to accept all of it in addById.
                int taken = transport.takeEssentia(resolved, wanted, side);
                if (taken <= 0) { return 0L; }
                return storage.addById(aspect, taken);
            }
            if (!transport.canInputFrom(side)) { return 0L; }
            long held = storage.amountOf(aspect);
            if (held <= 0L) { return 0L; }
            int offered = (int) Math.min(held, amount);
            // addEssentia returns what the transport accepted, and exactly that amount is then
            // taken out of the reservoir.
            int accepted = transport.addEssentia(resolved, offered, side);
            if (accepted <= 0) { return 0L; }
            return storage.takeById(aspect, accepted);
        }
    }
}
