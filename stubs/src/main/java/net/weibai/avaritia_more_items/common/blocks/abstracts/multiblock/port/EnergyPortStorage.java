// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.energy.EnergyStorage;

/** An energy port's buffer; saved as its stored amount. */
public class EnergyPortStorage {
    private final int capacity;
    private final int transfer;
    private EnergyStorage energy;

    public EnergyPortStorage(int capacity, int transfer) {
        this.capacity = capacity;
        this.transfer = transfer;
        this.energy = new EnergyStorage(capacity, transfer, transfer, 0);
    }

    public EnergyStorage storage() {
        return energy;
    }

    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Energy", energy.getEnergyStored());
        return tag;
    }

    /** Refills a fresh buffer with the saved amount, through its receive limit. */
    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        energy = new EnergyStorage(capacity, transfer, transfer, 0);
        energy.receiveEnergy(tag.getInt("Energy"), false);
    }
}
