// Stand-in for FML's loader: the link between the stand-in host's client and its server, which delivers payloads at once.
package net.neoforged.fml.loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * One client and its server in one JVM: a payload sent either way is encoded with its registered
 * codec, decoded and handed to the receiving side's handler at once; an unregistered payload is
 * logged and dropped. Every payload sent is kept in SENT, every packet a handler hands back through
 * its context in HANDLED.
 */
public final class StandInNetwork {
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new HashMap<>();
    private static final Map<ServerPlayer, Connection> CONNECTIONS = new WeakHashMap<>();
    public static final List<CustomPacketPayload> SENT = new ArrayList<>();
    public static final List<Packet<?>> HANDLED = new ArrayList<>();
    /** The player on the server that the client's connection leads to. */
    public static ServerPlayer serverPlayer;

    private StandInNetwork() {
    }

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler, boolean toServer, boolean toClient) {
    }

    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version, boolean toServer,
            boolean toClient) {
        PAYLOADS.put(type.id(), new Registration<>(codec, handler, toServer, toClient));
        StandInLauncher.log("payload " + type.id() + " version " + version + (toServer ? " to server" : "") + (toClient ? " to client" : ""));
    }

    public static void toServer(CustomPacketPayload payload) {
        deliver(payload, true, serverPlayer);
    }

    public static void toClient(ServerPlayer player, CustomPacketPayload payload) {
        deliver(payload, false, player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, boolean toServer, ServerPlayer player) {
        SENT.add(payload);
        Registration<T> registration = (Registration<T>) PAYLOADS.get(payload.type().id());
        if (registration == null || !(toServer ? registration.toServer() : registration.toClient())) {
            StandInLauncher.log("dropped unregistered payload " + payload.type().id());
            return;
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        try {
            registration.codec().encode(buffer, payload);
            T received = registration.codec().decode(buffer);
            Player receiver = toServer ? player : Minecraft.getInstance() == null ? null : Minecraft.getInstance().player;
            Connection connection = player == null ? new Connection() : CONNECTIONS.computeIfAbsent(player, key -> new Connection());
            registration.handler().handle(received, new Context(connection, receiver));
        } finally {
            buffer.release();
        }
    }

    /** The server opened a menu: the client builds its copy from the extra data and shows its screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openScreen(ServerPlayer player, AbstractContainerMenu menu, Component title, RegistryFriendlyByteBuf data) {
        Minecraft minecraft = FMLEnvironment.dist == Dist.CLIENT ? Minecraft.getInstance() : null;
        MenuType<?> type;
        try {
            type = menu.getType();
        } catch (UnsupportedOperationException noType) {
            return;
        }
        if (minecraft == null || minecraft.player == null) {
            return;
        }
        AbstractContainerMenu clientMenu = type.create(menu.containerId, minecraft.player.getInventory(), data);
        minecraft.player.containerMenu = clientMenu;
        MenuScreens.ScreenConstructor constructor = MenuScreens.getConstructor((MenuType) type);
        if (constructor != null) {
            minecraft.setScreen(constructor.create(clientMenu, minecraft.player.getInventory(), title));
        }
    }

    private record Context(Connection connection, Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }

        @Override
        public void handle(Packet<?> packet) {
            HANDLED.add(packet);
        }
    }
}
