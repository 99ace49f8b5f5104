// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.producer;

import java.util.List;

import com.miophas.singularity_iteration.common.recipe.blast_furnace.mio_icif_BlastFurnaceRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The basic blast furnace takes heat from outside and smelts only while hot (50000). */
public class mio_icif_blast_furnace extends BlockEntity {
    private long heatCapacity = 50100L;
    private long heat;
    private int progress;
    private int crafted;

    /** The menu's values: progress, crafted, heat capacity, hot flag, then heat and its bar maximum. */
    public final List<ContainerData> menuData = List.of(
            new MenuValue() {
                @Override
                public int get(int index) {
                    return progress;
                }
            },
            new MenuValue() {
                @Override
                public int get(int index) {
                    return crafted;
                }
            },
            new MenuValue() {
                @Override
                public int get(int index) {
                    return (int) heatCapacity;
                }
            },
            new MenuValue() {
                @Override
                public int get(int index) {
                    return isHot() ? 1 : 0;
                }
            },
            new MenuValue() {
                @Override
                public int get(int index) {
                    return index == 0 ? (int) getHeatStored() : 50000;
                }
            });

    public mio_icif_blast_furnace(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(type, pos, state);
    }

    /** Takes heat in, whole below the hot threshold and only up to the capacity above it. */
    public long receiveHeat(long amount) {
        long accepted = heat < 50000L ? amount : Math.min(amount, Math.max(0L, 50100L - heat));
        heat = Math.min(heat + accepted, 50100L);
        return accepted;
    }

    /** Gives heat off; returns what is then missing to be hot. */
    public long pullHeat(long amount) {
        heat = Math.max(0L, Math.min(heat, 50100L) - amount);
        return Math.max(0L, 50000L - heat);
    }

    public boolean isHot() {
        return heat >= 50000L;
    }

    public int getHeatCapacity() {
        return 50000;
    }

    public long getHeatStored() {
        return heat;
    }

    public void setHeat(long heat) {
        this.heat = heat;
    }

    /** One tick of smelting while hot; the recipe is done after its duration. */
    public void process(RecipeHolder<mio_icif_BlastFurnaceRecipe> recipe) {
        if (!isHot()) {
            return;
        }
        progress++;
        if (progress >= recipe.value().getDuration()) {
            progress = 0;
            crafted++;
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        heat = tag.getLong("heat");
        progress = tag.getInt("progress");
    }

    public int getProgress() {
        return progress;
    }

    public int getCrafted() {
        return crafted;
    }

    public long getHeatCapacityLimit() {
        return heatCapacity;
    }

    private abstract static class MenuValue implements ContainerData {
        @Override
        public void set(int index, int value) {
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
