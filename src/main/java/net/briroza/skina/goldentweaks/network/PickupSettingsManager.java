/*
 * Keeps the latest pickup settings for each player UUID in a concurrent map: update clamps and
 * stores them, get falls back to PickupSettings.DEFAULT, and a logout listener drops the entry.
 */
package net.briroza.skina.goldentweaks.network;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "goldentweaks")
public final class PickupSettingsManager {

    /**
     * Filled by update and cleared on logout; a repeated update for the same UUID replaces the
     * earlier value.
     */
    private static final Map<UUID, PickupSettings> SETTINGS = new ConcurrentHashMap<>();

    private PickupSettingsManager() {
    }

    public static void update(UUID playerId, PickupSettings settings) {
        SETTINGS.put(playerId, settings.clamped());
    }

    public static PickupSettings get(UUID playerId) {
        PickupSettings settings = SETTINGS.get(playerId);
        return settings != null ? settings : PickupSettings.DEFAULT;
    }

    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // The instanceof check limits removal to server-side player entities.
        if (event.getEntity() instanceof ServerPlayer player) {
            SETTINGS.remove(player.getUUID());
        }
    }
}
