// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.energy;

public interface IEnergyStorage {
    /** Takes up to maxReceive in; returns how much was (or, simulated, would be) taken. */
    int receiveEnergy(int maxReceive, boolean simulate);

    int getEnergyStored();

    int getMaxEnergyStored();
}
