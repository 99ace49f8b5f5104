/*
 * Stops DangoMusic playback when the client logs out of a world, but only while the config option
 * for it is on.
 */
package net.briroza.skina.goldentweaks.compat.dangomusic;

import me.sorihiko.dango.music.MusicPlayer;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

/**
 * DangoMusic 专属的客户端事件：退出世界时切断游戏内音乐。
 *
 * <p>本类直接引用 DangoMusic 的类型 {@link MusicPlayer}。
 */
public final class GTDangoMusicEvents {

    private GTDangoMusicEvents() {}

    /** 按配置在退出世界时停止 DangoMusic 的播放。 */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // The config value is read at each logout, so toggling it takes effect without a restart.
        if (GoldenTweaksClientConfig.DANGO_STOP_ON_WORLD_LEAVE.get()) {
            MusicPlayer.INSTANCE.stop();
        }
    }
}
