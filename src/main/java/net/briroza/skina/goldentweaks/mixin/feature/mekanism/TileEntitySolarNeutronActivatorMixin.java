/*
 * Lets Mekanism's solar neutron activator run in compact levels as if under open sky. Its
 * canSeeSun check answers true there. The sun brightness used by recalculateProductionRate becomes
 * 1.0F. Both hooks test the activator's own level with isCompact, and other levels keep their
 * original behaviour.
 */
package net.briroza.skina.goldentweaks.mixin.feature.mekanism;

import mekanism.common.tile.machine.TileEntitySolarNeutronActivator;
import mekanism.common.util.WorldUtils;

import net.briroza.skina.goldentweaks.compat.mekanism.GTMekanismCompactSpace;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TileEntitySolarNeutronActivator.class, remap = false)
public abstract class TileEntitySolarNeutronActivatorMixin {

    /**
     * The double cast through Object is needed because the mixin class is not a BlockEntity at
     * compile time. At runtime, this is the target tile, so getLevel works.
     */
    @Inject(method = "canSeeSun", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$compactSpaceCanSeeSun(CallbackInfoReturnable<Boolean> cir) {
        if (GTMekanismCompactSpace.isCompact(((BlockEntity) (Object) this).getLevel())) {
            cir.setReturnValue(true);
        }
    }

    /**
     * This redirect covers only the brightness lookup inside recalculateProductionRate. For a
     * compact level it returns 1.0F, and for any other level it forwards the same arguments to the
     * real WorldUtils.getSunBrightness.
     */
    @Redirect(method = "recalculateProductionRate",
            at = @At(value = "INVOKE",
                    target = "Lmekanism/common/util/WorldUtils;getSunBrightness(Lnet/minecraft/world/level/Level;F)F"))
    private float goldentweaks$compactSpaceFullBrightness(Level level, float partialTicks) {
        return GTMekanismCompactSpace.isCompact(level) ? 1.0F : WorldUtils.getSunBrightness(level, partialTicks);
    }
}
