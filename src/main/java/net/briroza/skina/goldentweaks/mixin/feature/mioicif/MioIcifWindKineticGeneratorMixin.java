/*
 * Replaces the wind kinetic generator's updateWindStrength in compact space on a server level, and
 * scales its calculateKineticOutput result there. The strength update resets the obstruction and
 * penalty fields. It then takes the strength from the level's WindSim times its global multiplier,
 * but only when the rotor slot holds an IKineticRotor. The output hook runs after the original
 * computation and multiplies positive results by windFraction().
 */
package net.briroza.skina.goldentweaks.mixin.feature.mioicif;

import com.miophas.singularity_iteration.common.blockentity.kuentity.kugenerator.mio_icif_Wind_Kinetic_Generator;
import com.miophas.singularity_iteration.core.api.item.IKineticRotor;
import com.miophas.singularity_iteration.core.runtime.world.WindSim;

import net.briroza.skina.goldentweaks.compat.mioicif.GTMioIcifCompactSpace;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Compact space: the mio_icif Wind Kinetic Generator reads its wind strength straight from
 * {@link WindSim} with no obstruction, facing or wake penalty (each factor 1.0, obstruction 0),
 * and only when a kinetic rotor is installed. Positive kinetic output is scaled by
 * {@link GTMioIcifCompactSpace#windFraction}. Outside compact space the original code runs.
 */
@Mixin(value = mio_icif_Wind_Kinetic_Generator.class, remap = false)
public abstract class MioIcifWindKineticGeneratorMixin {

    @Shadow private int windStrength;
    @Shadow private int lastObstruction;
    @Shadow private double obstructionFactor;
    @Shadow private double facingFactor;
    @Shadow private double wakeFactor;

    @Inject(method = "updateWindStrength", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceWindStrength(CallbackInfo ci) {
        // A null or client-side level fails the ServerLevel pattern, so the original method runs
        // there.
        if (!(((BlockEntity) (Object) this).getLevel() instanceof ServerLevel server)
                || !GTMioIcifCompactSpace.isCompact(server)) return;
        this.lastObstruction = 0;
        this.obstructionFactor = 1.0;
        this.facingFactor = 1.0;
        this.wakeFactor = 1.0;
        // An empty or non-rotor stack yields windStrength 0.
        boolean hasRotor = ((mio_icif_Wind_Kinetic_Generator) (Object) this).getRotorStack().getItem() instanceof IKineticRotor;
        // For example, a simulated strength of 12.0 with multiplier 1.5 gives round(18.0) = 18.
        this.windStrength = hasRotor
                ? (int) Math.round(WindSim.get(server).getWindStrength() * WindSim.globalMultiplier())
                : 0;
        ci.cancel();
    }

    @Inject(method = "calculateKineticOutput", at = @At("RETURN"), cancellable = true)
    private void goldentweaks$compactSpaceOutput(CallbackInfoReturnable<Integer> cir) {
        int capacity = cir.getReturnValue();
        // Zero or negative capacity is returned unchanged, as is any result outside a
        // compact-space server level.
        if (capacity <= 0 || !(((BlockEntity) (Object) this).getLevel() instanceof ServerLevel server)
                || !GTMioIcifCompactSpace.isCompact(server)) return;
        // For example, capacity 100 with a wind fraction of 0.25 returns 25.
        cir.setReturnValue(Math.round(capacity * GTMioIcifCompactSpace.windFraction()));
    }
}
