/*
 * Cancels avaritia_more_items' ThaumicEnergistics compatibility step that registers an essentia
 * container strategy whenever the thaumicenergistics mod is loaded, logging a warning each time it
 * skips it.
 */
package net.briroza.skina.goldentweaks.mixin.fix.avaritia_more_items;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.neoforged.fml.ModList;
import net.weibai.avaritia_more_items.compat.ae2.ThaumicEnergisticsCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips avaritia_more_items' essentia container strategy registration when
 * ThaumicEnergistics is loaded, since ThaumicEnergistics registers its own.
 */
@Mixin(value = ThaumicEnergisticsCompat.class, remap = false)
public class AvaritiaMoreItemsEssentiaStrategyMixin {

    @Inject(
            method = "registerEssentiaContainerStrategy",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void goldentweaks$skipWhenThaumicEnergisticsPresent(CallbackInfo ci) {
        // Checked at call time through the mod list; without that mod the head injection does
        // nothing and the original registration runs as before.
        if (ModList.get().isLoaded("thaumicenergistics")) {
            GoldenTweaks.LOGGER.warn(
                    "[GT] Skipped avaritia_more_items' duplicate essentia container strategy; ThaumicEnergistics registers its own");
            ci.cancel();
        }
    }
}
