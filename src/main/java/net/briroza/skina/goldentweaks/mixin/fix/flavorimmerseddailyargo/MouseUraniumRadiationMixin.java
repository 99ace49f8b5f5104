/*
 * Gives a mouse a radiation effect at the end of its startEating call, but only on the server and
 * only when the block at the eaten position is a UraniumRichCrop. The block is read after
 * startEating has run, so the check sees the state that method left.
 */
package net.briroza.skina.goldentweaks.mixin.fix.flavorimmerseddailyargo;

import com.miophas.singularity_iteration.common.block.crop.enriched.UraniumRichCrop;
import com.miophas.singularity_iteration.common.effect.mio_icif_effects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After a mouse starts eating a {@link UraniumRichCrop}, it receives
 * mio_icif radiation on the server side.
 */
@Mixin(targets = "com.flavor_immersed_daily_argo.entity.Mouse", remap = false)
public abstract class MouseUraniumRadiationMixin {

    @Inject(method = "startEating", at = @At("TAIL"))
    private void gt$radiateAfterEatingUraniumCrop(BlockPos pos, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not a LivingEntity at compile
        // time; at runtime this is the mouse.
        final LivingEntity mouse = (LivingEntity) (Object) this;
        Level level = mouse.level();
        if (!(level instanceof ServerLevel serverLevel))
            return;
        if (!(serverLevel.getBlockState(pos).getBlock() instanceof UraniumRichCrop))
            return;
        // 3600 ticks is three minutes at twenty ticks per second; amplifier 0 is the lowest level.
        mouse.addEffect(new MobEffectInstance(
                mio_icif_effects.RADIATION, 3600, 0));
    }
}
