// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.skill.ability.vecmanip;

import com.mohistmc.academy.skill.PlayerAbilityData;

import net.minecraft.server.level.ServerPlayer;

/** Storm Wing: charging lifts the player into flight. */
public class StormWingEffect {
    public void onChargingStart(ServerPlayer player, PlayerAbilityData data) {
        player.getAbilities().mayfly = true;
    }

    /** A charging tick: the flight effects, when they apply. */
    public boolean tick(ServerPlayer player, PlayerAbilityData data) {
        return performFlightEffects(player, data);
    }

    private boolean performFlightEffects(ServerPlayer player, PlayerAbilityData data) {
        player.getAbilities().mayfly = true;
        return true;
    }
}
