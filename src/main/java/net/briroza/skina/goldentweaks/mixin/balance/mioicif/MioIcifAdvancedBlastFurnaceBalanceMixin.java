/*
 * Moves the advanced blast furnace onto a heat scale one tenth the size by replacing literal
 * constants. The 50100 capacity in the constructor becomes 5100, and the 50000 values in heatup,
 * isHot, getHeatStored and getHeatCapacity become 5000. Every replacement reads from
 * GT_HEAT_THRESHOLD, so the heating limit, the hot check and the reported values stay in step.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.blockentity.producer.mio_icif_blast_furnace_advanced;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(
        value = mio_icif_blast_furnace_advanced.class,
        remap = false
)
public abstract class MioIcifAdvancedBlastFurnaceBalanceMixin {

    /**
     * This is the single value behind every 50000 replacement in this class, so changing it moves
     * all of them together.
     */
    @Unique
    private static final long GT_HEAT_THRESHOLD = 5000L;
    /**
     * The capacity keeps the same 100 margin above the threshold that 50100 has over 50000: 5000
     * plus 100 is 5100. It is cast to int because the constructor constant being matched is an
     * int.
     */
    @Unique
    private static final int GT_HEAT_CAPACITY = (int) (GT_HEAT_THRESHOLD + 100L);

    // Replace the 50100 heat capacity used in the constructor.
    @SuppressWarnings("MixinAnnotationTarget")
    @ModifyConstant(
            method = "<init>(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/entity/BlockEntityType;)V",
            constant = @Constant(intValue = 50100),
            remap = false
    )
    private static int gt$heatStorageCapacity(int original) {
        return GT_HEAT_CAPACITY;
    }

    // Lower the 50000 threshold used in heatup.
    @ModifyConstant(method = "heatup", constant = @Constant(longValue = 50000))
    private long gt$heatupThreshold(long original) {
        return GT_HEAT_THRESHOLD;
    }

    // Lower the "hot" gate.
    @ModifyConstant(method = "isHot", constant = @Constant(longValue = 50000))
    private long gt$hotThreshold(long original) {
        return GT_HEAT_THRESHOLD;
    }

    // Clamp the reported heat value so it never shows 50000+.
    @ModifyConstant(method = "getHeatStored", constant = @Constant(longValue = 50000))
    private long gt$displayedHeat(long original) {
        return GT_HEAT_THRESHOLD;
    }

    // Keeps the reported capacity consistent with the clamped heat.
    @ModifyConstant(method = "getHeatCapacity", constant = @Constant(intValue = 50000))
    private int gt$displayedCapacity(int original) {
        // The reported capacity matches the threshold, so a full readout shows 5000 of 5000.
        return (int) GT_HEAT_THRESHOLD;
    }
}
