/*
 * Rebalances the basic blast furnace. Its heat constants drop from 50000 and 50100 to 5000 and
 * 5100 in the constructor, receiveHeat, pullHeat, isHot and getHeatCapacity. Four exact recipe
 * durations read in process() are mapped to new tick counts by gt$scaledDuration. Because a
 * shorter duration can leave a running craft with progress already at or past its end, process()
 * resets that progress before it runs, and the same mapping decides when to reset. Loading a saved
 * machine clamps stored heat to the new capacity.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.blockentity.producer.mio_icif_blast_furnace;
import com.miophas.singularity_iteration.common.recipe.blast_furnace.mio_icif_BlastFurnaceRecipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(
        value = mio_icif_blast_furnace.class,
        remap = false
)
public abstract class MioIcifBlastFurnaceBalanceMixin {

    @Unique
    private static final long GT_HEAT_THRESHOLD = 5000L;
    @Unique
    private static final long GT_HEAT_CAPACITY = GT_HEAT_THRESHOLD + 100L;

    // Shadowed so progress beyond the shortened duration can be reset.
    @Shadow
    private int progress;

    // Replace the 50100 heat capacity used in the constructor.
    @ModifyConstant(
            method = "<init>(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/entity/BlockEntityType;)V",
            constant = @Constant(longValue = 50100L),
            remap = false
    )
    private static long gt$heatCapacity(long original) {
        return GT_HEAT_CAPACITY;
    }

    // Use the lowered threshold and capacity when receiving heat.
    @SuppressWarnings("MixinAnnotationTarget")
    @ModifyConstant(method = "receiveHeat", constant = @Constant(longValue = 50000L))
    private long gt$receiveThreshold(long original) {
        return GT_HEAT_THRESHOLD;
    }

    @SuppressWarnings("MixinAnnotationTarget")
    @ModifyConstant(method = "receiveHeat", constant = @Constant(longValue = 50100L))
    private long gt$receiveCapacity(long original) {
        return GT_HEAT_CAPACITY;
    }

    // Same for pulling heat.
    @SuppressWarnings("MixinAnnotationTarget")
    @ModifyConstant(method = "pullHeat", constant = @Constant(longValue = 50000L))
    private long gt$pullThreshold(long original) {
        return GT_HEAT_THRESHOLD;
    }

    @SuppressWarnings("MixinAnnotationTarget")
    @ModifyConstant(method = "pullHeat", constant = @Constant(longValue = 50100L))
    private long gt$pullCapacity(long original) {
        return GT_HEAT_CAPACITY;
    }

    // Lower the 50000 "hot" threshold.
    @ModifyConstant(method = "isHot", constant = @Constant(longValue = 50000))
    private long gt$hotThreshold(long original) {
        return GT_HEAT_THRESHOLD;
    }

    // Lower the reported heat capacity.
    @ModifyConstant(method = "getHeatCapacity", constant = @Constant(intValue = 50000))
    private int gt$displayedCapacity(int original) {
        return (int) GT_HEAT_THRESHOLD;
    }

    // Replace recipe durations read inside process() with the balanced ones.
    @Redirect(method = "process",
            at = @At(value = "INVOKE",
                    target = "Lcom/miophas/singularity_iteration/common/recipe/blast_furnace/mio_icif_BlastFurnaceRecipe;getDuration()I"))
    private int gt$balancedDuration(mio_icif_BlastFurnaceRecipe recipe) {
        int d = recipe.getDuration();
        // The recipe's own duration is still read and then mapped, so recipes outside the table
        // keep their length.
        return gt$scaledDuration(d);
    }

    @Unique
    private static int gt$scaledDuration(int d) {
        // Only exact matches change. For example, 2400 becomes 320, while 2401 passes through as
        // 2401.
        return switch (d) {
            case 6000 -> 400;
            case 2400 -> 320;
            case 1000 -> 640;
            case 750 -> 160;
            default -> d;
        };
    }

    // Reset progress that already reaches the shortened duration.
    @Inject(method = "process", at = @At("HEAD"))
    private void gt$resetOversizedProgress(RecipeHolder<mio_icif_BlastFurnaceRecipe> holder, CallbackInfo ci) {
        // Progress of 500 under a recipe whose 6000 ticks now map to 400 restarts at 0. A null
        // holder is skipped.
        if (holder != null && progress >= gt$scaledDuration(holder.value().getDuration())) {
            progress = 0;
        }
    }

    // Clamp old saved machines without changing retained heat below the cap.
    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void gt$clampLegacyHeat(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        mio_icif_blast_furnace self = (mio_icif_blast_furnace) (Object) this;
        // At TAIL the saved heat is already loaded. For example, 30000 drops to 5100, while 4000
        // is kept exactly.
        if (self.getHeatStored() > GT_HEAT_CAPACITY) {
            self.setHeat(GT_HEAT_CAPACITY);
        }
    }
}
