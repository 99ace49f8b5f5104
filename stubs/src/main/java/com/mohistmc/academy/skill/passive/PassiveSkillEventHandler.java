// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.skill.passive;

import com.mohistmc.academy.skill.AcademyAttachments;

import net.minecraft.server.level.ServerPlayer;

public final class PassiveSkillEventHandler {
    private PassiveSkillEventHandler() {
    }

    /** Whether the target turns a special ray back: players who learned Vector Reflection do. */
    public static boolean reflectSpecialRay(ServerPlayer target, ServerPlayer attacker, float damage) {
        return target.getData(AcademyAttachments.PLAYER_ABILITY).getLearnedSkills().contains("vec_reflection");
    }
}
