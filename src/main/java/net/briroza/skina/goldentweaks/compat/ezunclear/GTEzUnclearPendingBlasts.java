/*
 * Keeps a server-wide set of reactor positions handed over through defer, telling the players in
 * that dimension once per position. The set is emptied when a player types exactly the translated
 * confirm text, or when the server stops. Every read and write of the set synchronizes on the set
 * itself.
 */
package net.briroza.skina.goldentweaks.compat.ezunclear;

import java.util.HashSet;
import java.util.Set;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * 与 ezunclear 联动：登记待引爆的核反应堆位置并向玩家发出提示；
 * 玩家在聊天中输入 {@code info.ezunclear.interact} 对应的确认语时清空登记。
 */
@EventBusSubscriber(modid = "goldentweaks")
public final class GTEzUnclearPendingBlasts {

    /**
     * 登记待引爆设备时发给玩家的聊天提示。
     */
    private static final String NOTICE_KEY = "info.ezunclear";

    /**
     * 玩家确认引爆的聊天确认语。
     */
    private static final String CONFIRM_KEY = "info.ezunclear.interact";

    /**
     * 待引爆的设备方块位置。
     */
    private static final Set<BlockPos> PENDING = new HashSet<>();

    private GTEzUnclearPendingBlasts() {
    }

    public static boolean isActive() {
        return ModList.get().isLoaded("ezunclear");
    }

    /**
     * <p>登记待引爆设备，并向该维度内所有玩家发送 ezunclear 提示。返回 true 表示已接管。</p>
     */
    public static boolean defer(ServerLevel level, BlockPos pos) {
        // An immutable copy is stored, so a mutable position passed in cannot change the key after
        // it is in the set.
        BlockPos key = pos.immutable();
        synchronized (PENDING) {
            // A duplicate position returns true without sending the notice again; defer never
            // returns false.
            if (PENDING.contains(key)) {
                // 同一设备已登记：提示已发送过，直接接管不再重复发送
                return true;
            }
            PENDING.add(key);
        }

        // 仅发给当前维度内的玩家
        Component notice = Component.translatable(NOTICE_KEY);
        for (ServerPlayer player : level.players()) {
            player.displayClientMessage(notice, false);
        }

        return true;
    }

    /**
     * <p>玩家于聊天输入确认语时清空全部已登记设备。</p>
     */
    @SubscribeEvent
    public static void onChat(ServerChatEvent event) {
        String confirm = Component.translatable(CONFIRM_KEY).getString();
        // The raw message must match exactly, including case. The event is not cancelled, so the
        // message is still sent as normal chat.
        if (!event.getRawText().equals(confirm)) {
            return;
        }

        synchronized (PENDING) {
            if (PENDING.isEmpty()) {
                return;
            }
            GoldenTweaks.LOGGER.info("EzUnclear 联动：确认引爆 {} 座核反应堆", PENDING.size());
            PENDING.clear();
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Clearing here stops positions from carrying over into the next world started in the same
        // process.
        synchronized (PENDING) {
            PENDING.clear();
        }
    }
}
