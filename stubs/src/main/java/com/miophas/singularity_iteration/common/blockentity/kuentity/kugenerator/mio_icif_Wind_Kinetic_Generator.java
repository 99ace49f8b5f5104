// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.kuentity.kugenerator;

import com.miophas.singularity_iteration.core.api.item.IKineticRotor;
import com.miophas.singularity_iteration.core.runtime.world.WindSim;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A rotor on a kinetic generator, turned by the level's wind less what blocks it. */
public class mio_icif_Wind_Kinetic_Generator extends BlockEntity {
    private int windStrength;
    private int lastObstruction;
    private double obstructionFactor = 1.0D;
    private double facingFactor = 1.0D;
    private double wakeFactor = 1.0D;
    private ItemStack rotor = ItemStack.EMPTY;

    public mio_icif_Wind_Kinetic_Generator(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(type, pos, state);
    }

    public ItemStack getRotorStack() {
        return rotor;
    }

    public void setRotorStack(ItemStack rotor) {
        this.rotor = rotor;
    }

    public void updateWindStrength() {
        lastObstruction = 0;
        for (int dy = -2; dy <= 2; dy++) {
            if (!getLevel().getBlockState(getBlockPos().offset(1, dy, 0)).canBeReplaced()) {
                lastObstruction++;
            }
        }
        obstructionFactor = 1.0D - lastObstruction / 5.0D;
        windStrength = (int) Math.round(WindSim.get((ServerLevel) getLevel()).getWindStrength() * obstructionFactor * facingFactor * wakeFactor);
    }

    public int calculateKineticOutput() {
        return rotor.getItem() instanceof IKineticRotor kinetic ? Math.min(kinetic.getCapacity(), windStrength * 10) : 0;
    }

    public int getWindStrength() {
        return windStrength;
    }
}
