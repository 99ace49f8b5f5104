// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.energy;

public interface IEnergyStorage {
    /** Takes up to maxReceive in; returns how much was (or, simulated, would be) taken. */
    int receiveEnergy(int maxReceive, boolean simulate);

    int getEnergyStored();

    int getMaxEnergyStored();

    /** Takes up to maxExtract out; a storage that gives nothing out keeps this default. */
    default int extractEnergy(int maxExtract, boolean simulate) {
        return 0;
    }

    default boolean canExtract() {
        return false;
    }

    default boolean canReceive() {
        return true;
    }
}
