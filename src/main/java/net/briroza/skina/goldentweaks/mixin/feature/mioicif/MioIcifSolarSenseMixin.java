/*
 * Wraps the call to evaluate inside mio_icif_solar_generator.sense so that, in compact space, the
 * solar model gets fixed peak conditions instead of the world's. The wrapper receives every
 * argument the original call would pass. Outside compact space it forwards them unchanged. Inside
 * it replaces day time, exposure, sky light and weather, and keeps the profile, both power values
 * and the base temperature.
 */
package net.briroza.skina.goldentweaks.mixin.feature.mioicif;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_solar_generator;
import com.miophas.singularity_iteration.common.energy.SolarProfile;

import net.briroza.skina.goldentweaks.compat.mioicif.GTMioIcifCompactSpace;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Compact space: evaluates the mio_icif solar model as if it were noon, exposure open,
 * full sky light and clear weather. Outside compact space the original arguments are used.
 */
@Mixin(value = mio_icif_solar_generator.class, remap = false)
public abstract class MioIcifSolarSenseMixin {

    @Unique private static final long gt$SOLAR_NOON = 6000L;
    @Unique private static final int gt$OPEN = 0;
    @Unique private static final int gt$FULL_SKY_LIGHT = 15;

    @WrapOperation(method = "sense",
            at = @At(value = "INVOKE",
                    target = "Lcom/miophas/singularity_iteration/common/blockentity/generator/"
                            + "mio_icif_solar_generator;evaluate(Lcom/miophas/singularity_iteration/common/energy/"
                            + "SolarProfile;IIJIIZZFFF)Lcom/miophas/singularity_iteration/common/blockentity/"
                            + "generator/mio_icif_solar_generator$Reading;"))
    private mio_icif_solar_generator.Reading gt$compactSpacePeakReading(SolarProfile profile, int dayPower,
                                                                         int corePower, long dayTime,
                                                                         int exposure, int skyLight,
                                                                         boolean hasPrecipitation,
                                                                         boolean raining, float rainLevel,
                                                                         float thunderLevel,
                                                                         float baseTemperature,
                                                                         Operation<mio_icif_solar_generator.Reading> original) {
        BlockEntity self = (BlockEntity) (Object) this;
        // The level check runs on every sense call, so a generator's readings switch as soon as
        // isCompact gives a different answer for its level.
        if (!GTMioIcifCompactSpace.isCompact(self.getLevel()))
            return original.call(profile, dayPower, corePower, dayTime, exposure, skyLight, hasPrecipitation,
                    raining, rainLevel, thunderLevel, baseTemperature);
        // hasPrecipitation and raining become false and both rain and thunder levels become 0, so
        // weather never lowers the reading. original.call still runs evaluate, so the model's own
        // math applies to these inputs.
        return original.call(profile, dayPower, corePower, gt$SOLAR_NOON, gt$OPEN, gt$FULL_SKY_LIGHT,
                false, false, 0f, 0f, baseTemperature);
    }
}
