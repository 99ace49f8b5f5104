/*
 * Applies an optional smoother experience curve to Astral Sorcery's perk levels. After
 * LevelData.buildLevelRequirements has built its table, the shadowed requirement map and maxLevel
 * are handed to GTPerkLevelCurve.fill. With the config flag off, the original table is left as
 * built.
 */
package net.briroza.skina.goldentweaks.mixin.balance.astralsorcery;

import java.util.Map;

import net.briroza.skina.goldentweaks.compat.astralsorcery.GTPerkLevelCurve;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(
        targets = "hellfirepvp.astralsorcery.common.perk.PerkLevelManager$LevelData",
        remap = false
)
public abstract class PerkLevelCurveMixin {

    /**
     * The field is final, but the map it refers to is the one LevelData itself uses, so changes
     * made through it reach the level data directly.
     */
    @Shadow @Final private Map<Integer, Long> totalExpLevelRequired;
    @Shadow @Final private int maxLevel;

    /**
     * The injection runs at TAIL so the original build has already finished, and nothing it writes
     * can follow what fill writes.
     */
    @Inject(method = "buildLevelRequirements", at = @At("TAIL"), remap = false)
    private void gt$applySmoothPerkCurve(CallbackInfo ci) {
        if (!GoldenTweaksCommonConfig.isAstralSorcerySmoothPerkCurve()) {
            return;
        }
        GTPerkLevelCurve.fill(totalExpLevelRequired, maxLevel);
    }
}
