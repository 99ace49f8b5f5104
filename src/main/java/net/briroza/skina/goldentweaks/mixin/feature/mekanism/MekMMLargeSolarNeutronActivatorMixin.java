/*
 * Makes the large solar neutron activator treat compact-space levels as having full sun brightness
 * when it recalculates its production rate.
 */
package net.briroza.skina.goldentweaks.mixin.feature.mekanism;

import com.jerry.meklm.common.tile.machine.TileEntityLargeSolarNeutronActivator;

import mekanism.common.util.WorldUtils;

import net.briroza.skina.goldentweaks.compat.mekanism.GTMekanismCompactSpace;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Forces full sun brightness in compact space dimensions when the controller
 * recalculates its production rate.
 */
@Mixin(value = TileEntityLargeSolarNeutronActivator.class, remap = false)
public abstract class MekMMLargeSolarNeutronActivatorMixin {

    /**
     * The redirect replaces only the WorldUtils.getSunBrightness call inside
     * recalculateProductionRate and receives the same level and partial-tick arguments. A level
     * accepted by isCompact gets 1.0F. Any other level gets the original call unchanged, so
     * production there stays as before.
     */
    @Redirect(method = "recalculateProductionRate",
            at = @At(value = "INVOKE",
                    target = "Lmekanism/common/util/WorldUtils;getSunBrightness(Lnet/minecraft/world/level/Level;F)F"))
    private float goldentweaks$compactSpaceFullBrightness(Level level, float partialTicks) {
        return GTMekanismCompactSpace.isCompact(level) ? 1.0F : WorldUtils.getSunBrightness(level, partialTicks);
    }
}
