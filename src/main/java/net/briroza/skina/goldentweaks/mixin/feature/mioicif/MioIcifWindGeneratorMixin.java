/*
 * Overrides two wind generator methods in compact space by cancelling them at their start.
 * updateWindStrength sets windStrength to 30. calculateEnergyOutput clears obstacleCount, sets
 * effectiveHeight to the overworld's build limit, and returns power from the height above sea
 * level. Both shadow fields are written, so the generator's own state matches the returned value.
 */
package net.briroza.skina.goldentweaks.mixin.feature.mioicif;

import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_wind_generator;

import net.briroza.skina.goldentweaks.compat.mioicif.GTMioIcifCompactSpace;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Compact space: replaces the mio_icif Wind Generator's wind sensing with a fixed strength and
 * an unobstructed output computed from the overworld's height range, scaled by
 * {@link GTMioIcifCompactSpace#windFraction}. Outside compact space the original code runs.
 */
@Mixin(value = mio_icif_wind_generator.class, remap = false)
public abstract class MioIcifWindGeneratorMixin {

    @Shadow private int windStrength;
    @Shadow private int obstacleCount;
    @Shadow private int effectiveHeight;

    @Inject(method = "updateWindStrength", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceWindStrength(CallbackInfo ci) {
        if (!GTMioIcifCompactSpace.isCompact(((BlockEntity) (Object) this).getLevel())) return;
        this.windStrength = 30;
        ci.cancel();
    }

    @Inject(method = "calculateEnergyOutput", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceEnergyOutput(Level level, BlockPos pos, CallbackInfoReturnable<Integer> cir) {
        if (!GTMioIcifCompactSpace.isCompact(level)) return;
        // Use the overworld's build height as reference, falling back to this level.
        MinecraftServer server = level.getServer();
        // When getServer() returns null, this generator's own level supplies the heights.
        Level sky = server != null ? server.overworld() : level;
        // limit is one past the highest buildable y: for example, min -64 and height 384 give 320,
        // and sea level 63 gives minY 64.
        int limit = sky.getMinBuildHeight() + sky.getHeight();
        int minY = sky.getSeaLevel() + 1;
        // Report no obstacles and the full height.
        this.obstacleCount = 0;
        // Math.max keeps effectiveHeight at or above minY, so the height term is never negative.
        this.effectiveHeight = Math.max(minY, limit);
        // For example, (320 - 64) = 256 and 30 * 256 / 750 = 10.24, which with a wind fraction of
        // 1.0 rounds to 10.
        double power = 30.0 * (this.effectiveHeight - minY) / 750.0 * GTMioIcifCompactSpace.windFraction();
        cir.setReturnValue(Math.max(0, (int) Math.round(power)));
    }

}
