// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.integration.lookingat.jade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IServerDataProvider;

/** Mekanism's Jade server data: the looked-at block's energy, which Mekanism's component draws as a bar. */
public class JadeDataProvider implements IServerDataProvider<BlockAccessor> {
    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        BlockEntity blockEntity = accessor.getBlockEntity();
        IEnergyStorage energy = blockEntity == null || blockEntity.getLevel() == null ? null
                : blockEntity.getLevel().getCapability(Capabilities.EnergyStorage.BLOCK, blockEntity.getBlockPos(), null);
        // In this stub only energy is reported, while Mekanism's own provider also sends the
        // block's stored fluids and chemicals.
        if (energy != null) {
            CompoundTag mekanism = new CompoundTag();
            mekanism.putInt("energy", energy.getEnergyStored());
            mekanism.putInt("maxEnergy", energy.getMaxEnergyStored());
            data.put("mekData", mekanism);
        }
    }

    @Override
    public ResourceLocation getUid() {
        return ResourceLocation.fromNamespaceAndPath("mekanism", "data");
    }
}
