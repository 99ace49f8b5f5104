/*
 * Stops the storm wing effect from granting flight when charging starts. Flight effects then apply
 * only to a player who may already fly.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import com.mohistmc.academy.config.DynamicSkillRules;
import com.mohistmc.academy.skill.PlayerAbilityData;
import com.mohistmc.academy.skill.ability.vecmanip.StormWingEffect;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Abilities;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = StormWingEffect.class)
public class StormWingEffectMixin {

    /**
     * Every write to the mayfly flag inside onChargingStart is replaced by this empty method, so
     * the flag keeps whatever value it had.
     */
    @Redirect(method = "onChargingStart",
            at = @At(value = "FIELD",
                    target = "Lnet/minecraft/world/entity/player/Abilities;mayfly:Z",
                    opcode = Opcodes.PUTFIELD))
    private static void gt$noFlightWhileCharging(Abilities abilities, boolean value) {
    }

    @Overwrite
    private boolean performFlightEffects(ServerPlayer player, PlayerAbilityData data) {
        // A player who cannot fly gets no experience and no fall reset, and false is returned.
        if (!player.getAbilities().mayfly) return false;
        DynamicSkillRules.addExp(player, data, "storm_wing", 0.00005f);
        // Resetting fall distance on each call means height built up while flying is not counted
        // when the player lands.
        player.fallDistance = 0;
        return true;
    }
}
