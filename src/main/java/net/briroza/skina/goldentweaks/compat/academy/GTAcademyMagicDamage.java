/*
 * The magic attack damage bonus for Academy skills: a server player's skill damage is scaled by
 * the player's spell power, Iron's Spellbooks' multiplier attribute whose base is 1. Without that
 * attribute, or at exactly 1, the amount comes back unchanged, the same float, which is how
 * AcademyDamageHelperMixin knows that nothing needs scaling.
 */
package net.briroza.skina.goldentweaks.compat.academy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public final class GTAcademyMagicDamage {
    private static final ResourceLocation SPELL_POWER = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spell_power");

    private GTAcademyMagicDamage() {
    }

    public static float scaleDamage(ServerPlayer player, float amount) {
        AttributeInstance spellPower = BuiltInRegistries.ATTRIBUTE.getHolder(SPELL_POWER).map(player::getAttribute).orElse(null);
        if (spellPower == null || spellPower.getValue() == 1.0) {
            return amount;
        }
        return (float) (amount * spellPower.getValue());
    }
}
