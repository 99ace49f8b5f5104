package net.briroza.skina.goldentweaks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.StandInNetwork;

/** The client's and the network's state, set for the length of one test body. */
public final class TestWorld {
    private TestWorld() {
    }

    /** A test body, which may throw. */
    public interface Body<E extends Exception> {
        void run() throws E;
    }

    /** Notes the client's level, player and screen and the server player; the result puts them back. */
    public static Runnable saved() {
        var minecraft = Minecraft.getInstance();
        var level = minecraft.level;
        var player = minecraft.player;
        var screen = minecraft.screen;
        var linked = StandInNetwork.serverPlayer;
        return () -> {
            minecraft.level = level;
            minecraft.player = player;
            minecraft.screen = screen;
            StandInNetwork.serverPlayer = linked;
        };
    }

    /** Runs the body with the given level, player and server player (null keeps what is there), then puts all back. */
    public static <E extends Exception> void with(ClientLevel level, LocalPlayer player, ServerPlayer linked, Body<E> body) throws E {
        Runnable restore = saved();
        var minecraft = Minecraft.getInstance();
        minecraft.level = level == null ? minecraft.level : level;
        minecraft.player = player == null ? minecraft.player : player;
        StandInNetwork.serverPlayer = linked == null ? StandInNetwork.serverPlayer : linked;
        try {
            body.run();
        } finally {
            restore.run();
        }
    }
}
