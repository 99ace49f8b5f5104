/*
 * Scales the result of AbstractGeneratorBlockEntity.outputScale for the two mio_icif solar
 * generator classes while their level is compact space. The original method runs first. The
 * injection at RETURN then multiplies its result by GTMioIcifCompactSpace.solarFraction().
 */
package net.briroza.skina.goldentweaks.mixin.feature.mioicif;

import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_MetsSolarGeneratorBase;
import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_solar_generator;
import com.miophas.singularity_iteration.core.prefab.blockentity.AbstractGeneratorBlockEntity;

import net.briroza.skina.goldentweaks.compat.mioicif.GTMioIcifCompactSpace;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Compact space: scales the {@code outputScale} of the mio_icif solar generators
 * ({@code mio_icif_solar_generator} and Met's Solar Generator) by the solar fraction.
 * Other generators are left untouched.
 */
@Mixin(value = AbstractGeneratorBlockEntity.class, remap = false)
public abstract class MioIcifAbstractGeneratorMixin {

    @Inject(method = "outputScale", at = @At("RETURN"), cancellable = true)
    private void goldentweaks$compactSolarOutputScale(CallbackInfoReturnable<Double> cir) {
        Object self = this;
        // The subclass checks run on the instance itself, so every other generator type keeps its
        // original scale.
        if (!(self instanceof mio_icif_solar_generator || self instanceof mio_icif_MetsSolarGeneratorBase)) return;
        Level level = ((BlockEntity) self).getLevel();
        // For example, an original scale of 1.0 and a solar fraction of 0.5 return 0.5.
        if (GTMioIcifCompactSpace.isCompact(level))
            cir.setReturnValue(cir.getReturnValue() * GTMioIcifCompactSpace.solarFraction());
    }
}
