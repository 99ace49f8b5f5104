/*
 * Multiplies the nuclear reactor generator's power figures by the effective reactor multiplier
 * from the config. Inside operate, the factor from GeneratorOutput.multiplier is wrapped and
 * scaled. Every hard-coded 1000000 energy figure and 8192 packet size in the constructor, load,
 * energy-query and extraction methods is replaced by the same product. Because they all use one
 * factor, capacity, packet size and the output the reactor reports stay in step, and a multiplier
 * of 1 leaves every value as it was.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_nuclear_reactor_generator;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = mio_icif_nuclear_reactor_generator.class, remap = false)
public abstract class MioIcifNuclearReactorOutputMixin {
    @WrapOperation(
            method = "operate",
            at = @At(value = "INVOKE", target = "Lcom/miophas/singularity_iteration/common/energy/GeneratorOutput;multiplier(Lnet/minecraft/world/level/block/entity/BlockEntity;)D")
    )
    private static double gt$scaleReactorOutput(BlockEntity generator, Operation<Double> original) {
        // The original call still runs, so whatever factor it computes is kept and the config
        // multiplier is applied on top. For example, 1.5 × 4 gives 6.0.
        return original.call(generator) * GoldenTweaksCommonConfig.getEffectiveMioIcifReactorMultiplier();
    }

    /**
     * Values set in the constructor are fixed when the block entity is created, while the method
     * hooks read the multiplier on every call. With multiplier 4, the capacity 1000000 becomes
     * 4000000.
     */
    @ModifyConstant(method = "<init>(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/entity/BlockEntityType;)V", constant = @Constant(longValue = 1000000L))
    private static long gt$scaleReactorCapacity(long original) {
        return original * GoldenTweaksCommonConfig.getEffectiveMioIcifReactorMultiplier();
    }

    @ModifyConstant(method = "<init>(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/entity/BlockEntityType;)V", constant = @Constant(longValue = 8192L))
    private static long gt$scaleReactorPacket(long original) {
        return original * GoldenTweaksCommonConfig.getEffectiveMioIcifReactorMultiplier();
    }

    /**
     * loadAdditional holds its own 8192 literal, so it gets the same scaling as the constructor's
     * packet size. Wherever that method uses the constant, it sees the scaled value rather than
     * the base one.
     */
    @ModifyConstant(method = "loadAdditional", constant = @Constant(longValue = 8192L))
    private long gt$scaleReloadedPacket(long original) {
        return original * GoldenTweaksCommonConfig.getEffectiveMioIcifReactorMultiplier();
    }

    @ModifyConstant(method = "potentialEnergy", constant = @Constant(longValue = 1000000L))
    private long gt$scalePotentialEnergy(long original) {
        return original * GoldenTweaksCommonConfig.getEffectiveMioIcifReactorMultiplier();
    }

    @ModifyConstant(method = "prepareEnergy", constant = @Constant(longValue = 1000000L))
    private long gt$scalePreparedEnergy(long original) {
        return original * GoldenTweaksCommonConfig.getEffectiveMioIcifReactorMultiplier();
    }

    /**
     * getOfferedEnergy uses a double constant, so it is matched as doubleValue and scaled in
     * floating point.
     */
    @ModifyConstant(method = "getOfferedEnergy", constant = @Constant(doubleValue = 1000000.0D))
    private double gt$scaleOfferedEnergy(double original) {
        return original * GoldenTweaksCommonConfig.getEffectiveMioIcifReactorMultiplier();
    }

    @ModifyConstant(method = "extractPowerForConsumer", constant = @Constant(longValue = 1000000L))
    private long gt$scaleExtractedPower(long original) {
        return original * GoldenTweaksCommonConfig.getEffectiveMioIcifReactorMultiplier();
    }

    @ModifyConstant(method = "getPowerOutput", constant = @Constant(longValue = 1000000L))
    private long gt$scalePowerOutput(long original) {
        return original * GoldenTweaksCommonConfig.getEffectiveMioIcifReactorMultiplier();
    }
}
