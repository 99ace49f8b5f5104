/*
 * Keeps the basic blast furnace's menu readout on the lowered heat scale. In the nested class's
 * get, the 50000 capacity constant reads as 5000, and the stored heat is capped at 5000 before it
 * is returned.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.blockentity.producer.mio_icif_blast_furnace;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "com.miophas.singularity_iteration.common.blockentity.producer.mio_icif_blast_furnace$5", remap = false)
public abstract class MioIcifBlastFurnaceMenuDataMixin {

    @Unique
    private static final long GT_HEAT_DISPLAY_MAX = 5000L;

    /**
     * This matches the 5000 threshold and displayed capacity in MioIcifBlastFurnaceBalanceMixin,
     * so the menu's maximum agrees with the block entity.
     */
    @ModifyConstant(method = "get", constant = @Constant(intValue = 50000))
    private static int gt$menuHeatCapacity(int original) {
        return (int) GT_HEAT_DISPLAY_MAX;
    }

    @Redirect(method = "get",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/miophas/singularity_iteration/common/blockentity/producer/mio_icif_blast_furnace;getHeatStored()J"
            )
    )
    private static long gt$clampDisplayedHeat(mio_icif_blast_furnace furnace) {
        // The block entity's capacity is 5100, so the stored heat can exceed 5000. A furnace
        // holding 5100 therefore shows 5000 out of 5000 instead of overflowing the bar.
        return Math.min(furnace.getHeatStored(), GT_HEAT_DISPLAY_MAX);
    }
}
