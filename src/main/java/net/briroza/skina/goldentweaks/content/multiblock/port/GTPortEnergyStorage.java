/*
 * Keeps a port's stored energy as an exact BigInteger between zero and a fixed capacity, and
 * serves it through the NeoForge int-based IEnergyStorage API. receiveEnergy is limited by the
 * request, the per-call transfer and the free space. extractEnergy is limited by the request and
 * the stored amount. A non-simulated call that moves a positive amount runs the changed hook once.
 * save writes the amount as a decimal string, and load reads it back from a string, long or int
 * tag, clamping it into 0..capacity.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import java.math.BigInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class GTPortEnergyStorage implements IEnergyStorage {

    private static final String TAG_ENERGY = "Energy";

    private final BigInteger capacity;
    private final BigInteger transfer;
    /**
     * The default is a no-op, so receive and extract may run before setChangedHook is ever called.
     */
    private Runnable changedHook = () -> {};

    // Stored energy is held as an exact BigInteger; the FE capability only sees
    // the saturated int view.
    private BigInteger energy = BigInteger.ZERO;

    /**
     * Both limits are stored as given, with no checks; a transfer of zero makes every
     * receiveEnergy call return 0.
     */
    public GTPortEnergyStorage(BigInteger capacity, BigInteger transfer) {
        this.capacity = capacity;
        this.transfer = transfer;
    }

    public void setChangedHook(Runnable changedHook) {
        this.changedHook = changedHook;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        if (maxReceive <= 0) return 0;
        BigInteger space = capacity.subtract(energy);
        // Example: capacity 1000, energy 990, transfer 256, maxReceive 100 gives space 10, so 10
        // is accepted.
        BigInteger accepted = BigInteger.valueOf(maxReceive).min(transfer).min(space);
        // A full store or a zero transfer leaves accepted at 0, so it returns before the store
        // changes and before the hook runs.
        if (accepted.signum() <= 0) return 0;
        if (!simulate) {
            energy = energy.add(accepted);
            changedHook.run();
        }
        // accepted <= maxReceive, so intValueExact cannot overflow here.
        return accepted.intValueExact();
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        if (maxExtract <= 0) return 0;
        // Example: energy 30 and maxExtract 100 remove 30; the transfer limit plays no part on
        // this side.
        BigInteger removed = BigInteger.valueOf(maxExtract).min(energy);
        if (removed.signum() <= 0) return 0;
        if (!simulate) {
            energy = energy.subtract(removed);
            changedHook.run();
        }
        // removed <= maxExtract (an int), so this fits and intValue() is safe.
        return removed.intValue();
    }

    @Override
    public int getEnergyStored() {
        return saturated(energy);
    }

    @Override
    public int getMaxEnergyStored() {
        return saturated(capacity);
    }

    // Exact stored / capacity, without the saturation of the FE getters above.
    public BigInteger storedExact() {
        return energy;
    }

    public BigInteger capacityExact() {
        return capacity;
    }

    // Clamps a BigInteger energy value to the non-negative int range for the FE
    // getters.
    private static int saturated(BigInteger value) {
        // Example: a stored 5,000,000,000 reads as 2147483647 through the FE getters.
        return value.min(INT_MAX).max(BigInteger.ZERO).intValue();
    }

    private static final BigInteger INT_MAX = BigInteger.valueOf(Integer.MAX_VALUE);

    public boolean canExtract() {
        return true;
    }

    public boolean canReceive() {
        return true;
    }

    public void save(CompoundTag tag) {
        // A decimal string can hold amounts beyond the range of a long tag.
        tag.putString(TAG_ENERGY, energy.toString());
    }

    public void load(CompoundTag tag) {
        // A missing key is treated as TAG_END, which falls through to zero.
        int type = tag.contains(TAG_ENERGY) ? tag.getTagType(TAG_ENERGY) : Tag.TAG_END;
        BigInteger loaded;
        if (type == Tag.TAG_STRING) {
            BigInteger parsed;
            try {
                parsed = new BigInteger(tag.getString(TAG_ENERGY));
            } catch (NumberFormatException e) {
                parsed = BigInteger.ZERO; // malformed saved value
            }
            loaded = parsed;
        } else if (type == Tag.TAG_LONG || type == Tag.TAG_INT) {
            // An int tag is also read through getLong, so both numeric forms reach the same path.
            loaded = BigInteger.valueOf(tag.getLong(TAG_ENERGY));
        } else {
            loaded = BigInteger.ZERO;
        }
        // A negative value becomes 0, and an amount above the current capacity is cut down to it,
        // for example after the capacity has shrunk.
        energy = loaded.max(BigInteger.ZERO).min(capacity);
    }
}
