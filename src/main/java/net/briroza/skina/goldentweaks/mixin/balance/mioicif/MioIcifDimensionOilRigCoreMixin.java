/*
 * Makes the dimension oil rig core drill without end while the infinite-oil-rig config option is
 * on, and leaves it unchanged while the option is off. Three hooks read the same option on every
 * call. tryDrill is cut short so it reports success, the oil amount per drill in tryOperate is
 * raised, and a finished flag read back from saved data is cleared once loading is done.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.blockentity.oilrig.mio_icif_dimension_oil_rig_core_entity;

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

@Mixin(value = mio_icif_dimension_oil_rig_core_entity.class, remap = false)
public abstract class MioIcifDimensionOilRigCoreMixin {
    @Shadow private BlockPos drillCoord;
    @Shadow private boolean isRigFinish;

    @Inject(method = "tryDrill", at = @At("HEAD"), cancellable = true)
    private void gt$infiniteDrill(Level world, BlockPos wellPos, CallbackInfoReturnable<Boolean> cir) {
        if (!GoldenTweaksCommonConfig.isMioIcifOilRigInfinite()) {
            return;
        }
        // Setting the return value at HEAD means the original tryDrill body never runs. drillCoord
        // is pinned to the same spot on every call, two blocks below wellPos, so a well at y=64 is
        // always drilled at y=62.
        drillCoord = wellPos.below(2);
        cir.setReturnValue(true);
    }

    @ModifyConstant(method = "tryOperate", constant = @Constant(intValue = 200))
    private int gt$oilPerDrill(int original) {
        // Only the literal 200 inside tryOperate is swapped. It becomes 10000 while infinite mode
        // is on and stays 200 otherwise.
        return GoldenTweaksCommonConfig.isMioIcifOilRigInfinite() ? 10000 : original;
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void gt$clearLegacyFinish(CompoundTag tag, HolderLookup.Provider lookup, CallbackInfo ci) {
        if (GoldenTweaksCommonConfig.isMioIcifOilRigInfinite()) {
            // This runs after the saved fields have been read. A rig that was stored as finished
            // therefore starts drilling again once the option is enabled.
            isRigFinish = false;
        }
    }
}
