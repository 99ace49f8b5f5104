// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.generator;

import com.miophas.singularity_iteration.common.energy.SolarProfile;
import com.miophas.singularity_iteration.core.prefab.blockentity.AbstractGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A solar panel: 8 EU/t in daylight under open sky, 1 from its core at any time. */
public class mio_icif_solar_generator extends AbstractGeneratorBlockEntity {
    /** What the panel sees this tick. */
    public record Reading(int power) {
    }

    private int exposure;
    private int skyLight = 15;

    public mio_icif_solar_generator(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(pos, state, type);
    }

    public Reading sense() {
        Level level = getLevel();
        boolean raining = level.isRaining();
        return evaluate(SolarProfile.BASIC, 8, 1, level.getDayTime(), exposure, skyLight, true, raining, raining ? 1.0F : 0.0F, 0.0F, 0.8F);
    }

    public static Reading evaluate(SolarProfile profile, int dayPower, int corePower, long dayTime, int exposure, int skyLight,
            boolean hasPrecipitation, boolean raining, float rainLevel, float thunderLevel, float baseTemperature) {
        boolean day = dayTime % 24000L < 12000L;
        if (!day || exposure > 0) {
            return new Reading(corePower);
        }
        float weather = hasPrecipitation && raining ? 1.0F - 0.5F * rainLevel - 0.25F * thunderLevel : 1.0F;
        return new Reading(corePower + Math.round(dayPower * skyLight / 15.0F * weather));
    }
}
