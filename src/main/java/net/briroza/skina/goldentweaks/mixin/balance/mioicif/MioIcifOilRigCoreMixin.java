/*
 * Makes the oil rig core drill without end while the infinite-oil-rig option is on, using the same
 * three hooks as the dimension rig with a different oil amount. tryDrill always succeeds at a
 * fixed spot under the core, tryOperate yields more oil per drill, and a finished flag restored
 * from saved data is cleared after loading.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.blockentity.oilrig.mio_icif_oil_rig_core_entity;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = mio_icif_oil_rig_core_entity.class, remap = false)
public abstract class MioIcifOilRigCoreMixin {
    @Shadow private BlockPos drillCoord;
    @Shadow private boolean isRigFinish;

    @Inject(method = "tryDrill", at = @At("HEAD"), cancellable = true)
    private void gt$infiniteDrill(Level world, BlockPos corePos, CallbackInfoReturnable<Boolean> cir) {
        if (!GoldenTweaksCommonConfig.isMioIcifOilRigInfinite()) {
            return;
        }
        // The original tryDrill is skipped entirely. drillCoord is set to two blocks below corePos
        // on every call, so a core at y=70 always drills at y=68.
        drillCoord = corePos.below(2);
        cir.setReturnValue(true);
    }

    @ModifyConstant(method = "tryOperate", constant = @Constant(intValue = 100))
    private int gt$oilPerDrill(int original) {
        // The literal 100 in tryOperate becomes 1000 while infinite mode is on and stays 100
        // otherwise.
        return GoldenTweaksCommonConfig.isMioIcifOilRigInfinite() ? 1000 : original;
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void gt$clearLegacyFinish(CompoundTag tag, HolderLookup.Provider lookup, CallbackInfo ci) {
        if (GoldenTweaksCommonConfig.isMioIcifOilRigInfinite()) {
            // This runs after the saved state has been read, so a rig saved as finished becomes
            // active again once the option is turned on.
            isRigFinish = false;
        }
    }
}
