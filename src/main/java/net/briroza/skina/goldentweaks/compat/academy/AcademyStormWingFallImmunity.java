/*
 * Cancels fall handling for server-side players whose ability attachment lists the learned skill
 * "storm_wing", so they take no fall damage; creative and spectator players are left alone.
 */
package net.briroza.skina.goldentweaks.compat.academy;

import com.mohistmc.academy.skill.AcademyAttachments;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

/**
 * Players who have learned Storm Wing take no fall damage. Creative and spectator players are skipped.
 */
public final class AcademyStormWingFallImmunity {

    private static final String STORM_WING = "storm_wing";

    private AcademyStormWingFallImmunity() {
    }

    @SubscribeEvent
    public static void onLivingFall(final LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.isCreative() || player.isSpectator()) {
            return;
        }
        // Cancelling the event skips this landing's fall processing, and with it the damage.
        if (player.getData(AcademyAttachments.PLAYER_ABILITY).getLearnedSkills().contains(STORM_WING)) {
            event.setCanceled(true);
        }
    }
}
