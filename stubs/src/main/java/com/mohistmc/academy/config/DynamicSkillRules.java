// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.config;

import com.mohistmc.academy.skill.PlayerAbilityData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class DynamicSkillRules {
    /** The server rule that lets skills break blocks. */
    public static boolean skillsDestroyBlocks = true;

    private DynamicSkillRules() {
    }

    public static boolean destroysBlocks(ServerLevel level, String skill) {
        return skillsDestroyBlocks;
    }

    public static float damage(String skill, float amount) {
        return amount;
    }

    public static void addExp(ServerPlayer player, PlayerAbilityData data, String skill, float amount) {
        data.addExp(skill, amount);
    }
}
