// Stand-in for the ZstdNet mod, written from the mod's callers.
package cn.tohsaka.factory.zstdnet.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class ClientProxyPublisher {
    public boolean hintShown;

    /** Once a player is in a world, tells them about ZstdNet one time. */
    public void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (hintShown || minecraft == null || minecraft.player == null) {
            return;
        }
        minecraft.player.sendSystemMessage(Component.translatable("zstdnet.world_join_hint"));
        hintShown = true;
    }
}
