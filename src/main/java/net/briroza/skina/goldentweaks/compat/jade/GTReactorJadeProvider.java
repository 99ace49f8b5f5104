/*
 * Runs on the server each time Jade asks for data on a block: it copies a GTMachineBlockEntity's
 * status, recipe progress, energy figures, tier, flags, refused cost, optional channel and
 * expected products into one compound under ROOT. The key constants are package-private so that
 * GTReactorJadeComponent reads exactly the names written here. Products are flattened into three
 * entry kinds (item, fluid and named), and named entries also carry their real kind name. Other
 * block entities add nothing, and the client then shows no reactor lines.
 */
package net.briroza.skina.goldentweaks.compat.jade;

import java.math.BigInteger;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IServerDataProvider;

/**
 * Jade server data for the Chemical Reactor. It mirrors the live {@link GTMachineBlockEntity} state
 * into a synced {@link CompoundTag}; {@link GTReactorJadeComponent} renders it client-side with
 * Jade's progress bars.
 */
public final class GTReactorJadeProvider implements IServerDataProvider<BlockAccessor> {

    /** Compound tag root on the synced server data. */
    static final String ROOT = "GoldenTweaksReactor";
    /** String: the {@code GTReactorStatus} name. */
    static final String STATUS = "Status";
    /** Int: ongoing-recipe progress, and the recipe's total length. */
    static final String PROGRESS = "Progress";
    static final String LENGTH = "Length";
    /** Int: stored FE, and the total capacity (energy bar hidden when capacity is zero). */
    static final String ENERGY = "Energy";
    static final String CAPACITY = "Capacity";
    /** Int: the input energy rate in FE/t. */
    static final String RATE = "Rate";
    /** Int: the effective energy tier level (tier line hidden when zero). */
    static final String ENERGY_TIER = "EnergyTier";
    /** Int bit-field: the machine's state flags. */
    static final String FLAGS = "Flags";
    /** Long: the active power draw in FE/t, clamped to the long range. */
    static final String POWER = "Power";
    /** Int: the refused cost shown by the insufficient-energy-hatch status line. */
    static final String REFUSED_COST = "RefusedCost";
    /** Optional: the active channel, present only when the machine has one. */
    static final String HAS_CHANNEL = "HasChannel";
    static final String CHANNEL = "Channel";
    /** ListTag of expected-product entries, each a CompoundTag. */
    static final String PRODUCTS = "Products";
    /** One product entry: {@code Kind} ("item"|"fluid"|"named"), {@code Id}, {@code Count}. */
    static final String PRODUCT_KIND = "Kind";
    static final String KIND_ITEM = "item";
    static final String KIND_FLUID = "fluid";
    static final String KIND_NAMED = "named";
    /**
     * Named entries only: the real {@link GTReactionStack.Kind} name so the client can render the true icon/name;
     * the client defaults to {@code CHEMICAL} when it is missing.
     */
    static final String PRODUCT_REAL_KIND = "RealKind";
    static final String PRODUCT_ID = "Id";
    static final String PRODUCT_COUNT = "Count";

    @Override
    public ResourceLocation getUid() {
        // This is the server-data id that Jade uses to route this provider's payload.
        return ResourceLocation.fromNamespaceAndPath("goldentweaks", "chemical_reactor");
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        // Only machine block entities are handled; for anything else the shared data is left
        // untouched.
        if (!(accessor.getBlockEntity() instanceof GTMachineBlockEntity machine)) {
            return;
        }
        // All fields go into a fresh child compound so they are grouped under one root key and
        // cannot collide with data from other providers.
        CompoundTag root = new CompoundTag();
        root.putString(STATUS, machine.getStatus().name());
        root.putInt(PROGRESS, machine.getRecipeProgress());
        root.putInt(LENGTH, machine.getRecipeLength());
        root.putInt(ENERGY, machine.storedEnergy());
        root.putInt(CAPACITY, machine.energyCapacity());
        root.putInt(RATE, machine.getInputEnergyRate());
        // The active power draw, clamped to the range a long NBT value can hold.
        root.putLong(POWER, clampPower(machine.activePowerDraw()));
        root.putInt(ENERGY_TIER, machine.effectiveEnergyTier());
        root.putInt(FLAGS, machine.getStateFlags());
        root.putInt(REFUSED_COST, machine.refusedCost());
        // Both channel keys are written only together, so the client can tell a real channel 0
        // from no channel at all.
        Integer channel = machine.activeChannel();
        if (channel != null) {
            root.putBoolean(HAS_CHANNEL, true);
            root.putInt(CHANNEL, channel);
        }
        ListTag products = new ListTag();
        for (GTReactionStack stack : machine.activeProducts()) {
            CompoundTag entry = new CompoundTag();
            // Item stacks that resolve to nothing are left out so they never become blank rows.
            boolean keep = true;
            // ITEM and FLUID get their own kind tags. Every other GTReactionStack kind is sent as
            // named, because the client resolves those through Mekanism, aspect names or EMI.
            switch (stack.kind()) {
                case ITEM -> {
                    // The stack is resolved here so that the entry carries the registry id and
                    // count of the real item stack.
                    ItemStack real = stack.toItemStack();
                    if (real.isEmpty()) {
                        keep = false;
                    } else {
                        entry.putString(PRODUCT_KIND, KIND_ITEM);
                        entry.putString(PRODUCT_ID, BuiltInRegistries.ITEM
                                .getKey(real.getItem()).toString());
                        entry.putLong(PRODUCT_COUNT, real.getCount());
                    }
                }
                case FLUID -> {
                    entry.putString(PRODUCT_KIND, KIND_FLUID);
                    entry.putString(PRODUCT_ID, stack.id().toString());
                    // Fluid entries are not checked on the server; an unknown fluid id is dropped
                    // later when the client fails to resolve its icon.
                    entry.putLong(PRODUCT_COUNT, stack.amount());
                }
                default -> {
                    entry.putString(PRODUCT_KIND, KIND_NAMED);
                    // Carry the real kind so the client can resolve the true icon/name.
                    entry.putString(PRODUCT_REAL_KIND, stack.kind().name());
                    entry.putString(PRODUCT_ID, stack.id().toString());
                    entry.putLong(PRODUCT_COUNT, stack.amount());
                }
            }
            if (keep) {
                products.add(entry);
            }
        }
        // The list is always written, even when empty, and the client then skips the products
        // section.
        root.put(PRODUCTS, products);
        data.put(ROOT, root);
    }

    /** BigInteger → long for NBT, saturating at {@link Long#MAX_VALUE} and floored at 0. */
    private static long clampPower(BigInteger power) {
        // Values at or above Long.MAX_VALUE saturate to it, and a value below zero that fits in a
        // long becomes 0. Example: 2^70 is sent as Long.MAX_VALUE.
        if (power.compareTo(LONG_MAX) >= 0) {
            return Long.MAX_VALUE;
        }
        return Math.max(0L, power.longValue());
    }

    /**
     * This bound is built once and only read inside clampPower, so declaring it after the method
     * has no effect at runtime.
     */
    private static final BigInteger LONG_MAX =
            BigInteger.valueOf(Long.MAX_VALUE);
}
