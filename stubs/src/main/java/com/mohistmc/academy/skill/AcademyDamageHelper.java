// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.skill;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class AcademyDamageHelper {
    private AcademyDamageHelper() {
    }

    /** Skill damage from the attacker to a living target. */
    public static boolean hurt(LivingEntity attacker, Entity target, DamageSource source, float amount) {
        return target instanceof LivingEntity living && living.hurt(source, amount);
    }
}
