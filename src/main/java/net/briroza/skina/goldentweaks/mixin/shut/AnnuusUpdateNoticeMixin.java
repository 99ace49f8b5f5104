/*
 * Replaces the Annuus handler that reacts to a server's update notice with an empty static method,
 * so its payload, client and player arguments are ignored.
 */
package net.briroza.skina.goldentweaks.mixin.shut;

import com.github.cao.awa.annuus.network.packet.client.update.NoticeUpdateServerAnnuusPayload;
import com.github.cao.awa.annuus.network.packet.client.update.NoticeUpdateServerAnnuusPayloadHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * 将 Annuus 收到服务端更新通知后的版本更新处理整段置空。
 */
@Mixin(value = NoticeUpdateServerAnnuusPayloadHandler.class, remap = false)
public class AnnuusUpdateNoticeMixin {

    /**
     * The overwrite only takes the place of the target if its static modifier and parameter types
     * match that method exactly.
     */
    @Overwrite
    public static void tryUpdateAnnuusVersion(NoticeUpdateServerAnnuusPayload payload, Minecraft minecraft, LocalPlayer player) {
    }
}
