/*
 * Edits four points in the diesel generator: the first and last long cap arguments of its super
 * constructor call, the two GeneratorOutput.rate calls in scexTickFuel, and every 120 literal in
 * scexReadFuelCredit. The per-unit energy and the fuel credit cap share GT_HEAT_PER_UNIT, and the
 * output rate and constructor caps share GT_EV_OUTPUT, so each pair moves together.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_diesel_generator;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * Rebalances the diesel generator: each fuel unit yields 1200, the output
 * rate and the generator caps are 2048, and the fuel credit cap is raised
 * from 120 to 1200.
 */
@Mixin(value = mio_icif_diesel_generator.class, remap = false)
public abstract class MioIcifDieselGeneratorHeatMixin {

    /** Energy per single fuel unit. */
    private static final long GT_HEAT_PER_UNIT = 1200L;
    /** Output rate and generator cap. */
    private static final long GT_EV_OUTPUT = 2048L;

    /**
     * Sets arguments 4 and 7 of the GenericGeneratorBlockEntity super constructor
     * call to GT_EV_OUTPUT.
     */
    @SuppressWarnings("UnresolvedMixinReference")
    @ModifyArgs(
            method = "<init>(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/entity/BlockEntityType;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/miophas/singularity_iteration/core/prefab/blockentity/GenericGeneratorBlockEntity;<init>(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/entity/BlockEntityType;Lcom/miophas/singularity_iteration/core/prefab/inventory/SlotLayout;JJJJLcom/miophas/singularity_iteration/core/api/energy/ICableTier;)V"
            )
    )
    private static void gt$raiseDieselCaps(Args args) {
        // Args indices count the whole parameter list from 0: position, state, type and SlotLayout
        // take 0 to 3, the four longs take 4 to 7, and ICableTier takes 8. The middle two longs
        // keep their values, and the long constant boxes to Long, which matches the parameter type
        // that Args expects.
        args.set(4, GT_EV_OUTPUT);
        args.set(7, GT_EV_OUTPUT);
    }

    /**
     * First GeneratorOutput.rate call in scexTickFuel: energy per fuel unit.
     * Only the rate argument is replaced.
     */
    @WrapOperation(
            method = "scexTickFuel",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/miophas/singularity_iteration/common/energy/GeneratorOutput;rate(Lnet/minecraft/world/level/block/entity/BlockEntity;J)J",
                    ordinal = 0
            )
    )
    private static long gt$fuelEnergyPerUnit(BlockEntity be, long rate,
                                             Operation<Long> original) {
        // The incoming rate is discarded but the block entity is passed through, so whatever
        // GeneratorOutput.rate does with it still applies. Ordinal 0 selects the first matching
        // rate call in the method's order.
        return original.call(be, GT_HEAT_PER_UNIT);
    }

    /**
     * Second GeneratorOutput.rate call in scexTickFuel: output rate.
     */
    @WrapOperation(
            method = "scexTickFuel",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/miophas/singularity_iteration/common/energy/GeneratorOutput;rate(Lnet/minecraft/world/level/block/entity/BlockEntity;J)J",
                    ordinal = 1
            )
    )
    private static long gt$outputRate(BlockEntity be, long rate,
                                      Operation<Long> original) {
        // Ordinal 1 selects the second matching rate call, so this wrap and the previous one each
        // touch exactly one call.
        return original.call(be, GT_EV_OUTPUT);
    }

    /**
     * Raises scexReadFuelCredit()'s 120 cap to GT_HEAT_PER_UNIT.
     */
    @SuppressWarnings("UnresolvedMixinReference")
    @ModifyConstant(
            method = "scexReadFuelCredit",
            constant = @Constant(longValue = 120L)
    )
    private static long gt$fuelCreditCap(long original) {
        // With no ordinal given, every 120 long literal in scexReadFuelCredit is replaced, not
        // just the first.
        return GT_HEAT_PER_UNIT;
    }
}
