// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.skill;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

public final class SkillDamageSource {
    private SkillDamageSource() {
    }

    public static DamageSource attack(ServerPlayer player) {
        return new DamageSource(player, player);
    }
}
