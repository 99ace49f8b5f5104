/*
 * Raises Astral Sorcery's perk level cap on the server. When
 * PerkLevelManager.initializeServerLevels reads its configured integer, the value it gets back is
 * swapped for the larger of that value and this mod's configured cap, so this mixin can raise the
 * cap but never lower it.
 */
package net.briroza.skina.goldentweaks.mixin.balance.astralsorcery;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "hellfirepvp.astralsorcery.common.perk.PerkLevelManager", remap = false)
public abstract class PerkLevelCapMixin {

    @SuppressWarnings("UnresolvedMixinReference")
    @ModifyExpressionValue(
            method = "initializeServerLevels",
            at = @At(value = "INVOKE",
                    target = "Lnet/neoforged/neoforge/common/ModConfigSpec$IntValue;getAsInt()I"
            ),
            remap = false
    )
    private int gt$enhancePerkLevelCap(int original) {
        // For example, an original of 30 with a configured 50 gives 50, while a configured 20
        // leaves 30.
        return Math.max(original, GoldenTweaksCommonConfig.getAstralSorceryPerkPointCap());
    }
}
