// Stand-in for Maid Soul Core, written from the mod's callers.
package com.maidsoul.brain.forge.network;

import java.util.function.Consumer;

import com.maidsoul.brain.forge.runtime.MaidSoulRuntime;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class MaidSoulOwnerChatPacket {
    private MaidSoulOwnerChatPacket() {
    }

    /** Hands the owner's line to the maid's runtime, telling the owner it was taken. */
    public static void submit(ServerPlayer player, int maidEntityId, String message, Consumer<Component> status,
            Consumer<MaidSoulRuntime> runtimeConsumer) {
        status.accept(Component.literal(message));
        runtimeConsumer.accept(new MaidSoulRuntime());
    }
}
