// Stand-in for the Annuus mod, written from the mod's callers.
package com.github.cao.awa.annuus.network.packet.client.update;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class NoticeUpdateServerAnnuusPayloadHandler {
    public static void tryUpdateAnnuusVersion(NoticeUpdateServerAnnuusPayload payload, Minecraft minecraft, LocalPlayer player) {
        if (player != null) {
            player.sendSystemMessage(Component.translatable("annuus.update.notice", payload.version()));
        }
    }
}
