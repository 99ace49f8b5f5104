/*
 * Sends an editor publish snapshot, encoded as NBT bytes, as a series of numbered fragments and
 * rebuilds it on the other side. send cuts the bytes into parts of at most PART_BYTES, and receive
 * feeds them, per connection, into a Pending that checks the id and the order. On the server the
 * rebuilt NBT is handed on as a normal publish payload. On the client it is held in readyId and
 * readyData until take is called with the matching id. The same Part type travels in both
 * directions.
 */
package net.briroza.skina.goldentweaks.compat.createaerofreight;

import cn.blockforge.generated.createareofreight.AdminOrderEditorPublishPayload;
import cn.blockforge.generated.createareofreight.admin.AdminOrderEditorMenu;

import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/** Splits editor publish NBT into fragments and reassembles them on receipt. */
public final class GTEditorTransfer {
    private static final int PART_BYTES = 24_000;
    /**
     * Half-built transfers are keyed by connection; weak keys let the entry for a closed
     * connection be collected, and the synchronized wrapper guards access.
     */
    private static final Map<Object, Pending> INCOMING = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Only one finished client-side transfer is held at a time, and a newer one replaces it.
     */
    private static UUID readyId;
    private static byte[] readyData;

    private GTEditorTransfer() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playBidirectional(Part.TYPE, Part.CODEC, GTEditorTransfer::receive);
    }

    public static UUID send(byte[] data, Consumer<Part> sender) {
        UUID id = UUID.randomUUID();
        int offset = 0;
        for (int index = 0; offset < data.length; index++) {
            // The long arithmetic keeps offset + PART_BYTES from overflowing on very large arrays.
            // Example: 50,000 bytes give parts 0 and 1 of 24,000 bytes each and a last part 2 of
            // 2,000 bytes. Empty data sends nothing but still returns an id.
            int end = (int) Math.min(data.length, (long) offset + PART_BYTES);
            sender.accept(new Part(id, index, end == data.length, Arrays.copyOfRange(data, offset, end)));
            offset = end;
        }
        return id;
    }

    public static void publish(AdminOrderEditorPublishPayload payload) {
        FriendlyByteBuf encoded = new FriendlyByteBuf(Unpooled.buffer());
        try {
            encoded.writeNbt(payload.snapshot());
            byte[] data = new byte[encoded.readableBytes()];
            // The encoded bytes are copied out before release frees the buffer.
            encoded.readBytes(data);
            send(data, part -> PacketDistributor.sendToServer(part));
        } finally {
            encoded.release();
        }
    }

    public static byte[] take(UUID id) {
        // A transfer can be taken only once; a wrong or already-taken id throws.
        if (!id.equals(readyId) || readyData == null)
            throw new IllegalStateException("Missing AeroFreight editor transfer " + id);
        byte[] data = readyData;
        readyData = null;
        readyId = null;
        return data;
    }

    private static void receive(Part part, IPayloadContext context) {
        // The work runs on the game thread, so fragments are handled here in the order they
        // arrived.
        context.enqueueWork(() -> {
            // On the server, fragments are dropped from a player who lacks permission level 2 or
            // is not in the editor menu, and any half-built transfer for that connection is
            // discarded.
            if (context.player() instanceof ServerPlayer serverPlayer
                    && (!serverPlayer.hasPermissions(2) || !(serverPlayer.containerMenu instanceof AdminOrderEditorMenu))) {
                INCOMING.remove(context.connection());
                return;
            }
            try {
                Pending pending = INCOMING.get(context.connection());
                if (part.index() == 0) {
                    // Index 0 always starts a new transfer and replaces any unfinished one on this
                    // connection.
                    pending = new Pending(part.id());
                    INCOMING.put(context.connection(), pending);
                }
                if (pending == null) throw new IllegalArgumentException("Missing initial editor fragment");
                byte[] data = pending.accept(part);
                // Null means more fragments are still expected.
                if (data == null) return;
                INCOMING.remove(context.connection());
                if (context.player() instanceof ServerPlayer) {
                    FriendlyByteBuf encoded = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
                    try {
                        Tag tag = encoded.readNbt(NbtAccounter.unlimitedHeap());
                        // The bytes must hold exactly one compound tag with nothing left over.
                        if (!(tag instanceof CompoundTag compound) || encoded.isReadable())
                            throw new IllegalArgumentException("Invalid editor publish data");
                        // Passing a rebuilt custom payload packet to the context lets the normal
                        // publish handler process it.
                        context.handle(new ServerboundCustomPayloadPacket(new AdminOrderEditorPublishPayload(compound)));
                    } finally {
                        encoded.release();
                    }
                    return;
                }
                readyId = part.id();
                readyData = data;
            } catch (RuntimeException exception) {
                // Any bad fragment or bad data drops the whole transfer, so the sender must start
                // again from index 0.
                INCOMING.remove(context.connection());
                GoldenTweaks.LOGGER.error("[AeroFreight] Invalid editor transfer", exception);
            }
        });
    }

    static final class Pending {
        private final UUID id;
        private final ByteArrayOutputStream data = new ByteArrayOutputStream();
        private int nextIndex;

        Pending(UUID id) {
            this.id = id;
        }

        byte[] accept(Part part) {
            // A fragment must belong to this transfer, come next in order and hold between 1 and
            // PART_BYTES bytes.
            if (!id.equals(part.id()) || part.index() != nextIndex || part.data().length == 0
                    || part.data().length > PART_BYTES)
                throw new IllegalArgumentException("Invalid editor fragment sequence");
            data.writeBytes(part.data());
            nextIndex++;
            // The joined bytes are returned only when the fragment is flagged as the last one.
            return part.last() ? data.toByteArray() : null;
        }
    }

    public record Part(UUID id, int index, boolean last, byte[] data) implements CustomPacketPayload {
        public static final Type<Part> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("goldentweaks", "aerofreight_editor_part"));
        public static final StreamCodec<FriendlyByteBuf, Part> CODEC = new StreamCodec<>() {
            @Override
            public @NotNull Part decode(FriendlyByteBuf buffer) {
                // The length cap on the byte array stops an oversized fragment before it is
                // allocated.
                return new Part(buffer.readUUID(), buffer.readVarInt(), buffer.readBoolean(),
                        buffer.readByteArray(PART_BYTES));
            }

            @Override
            public void encode(FriendlyByteBuf buffer, Part payload) {
                buffer.writeUUID(payload.id());
                buffer.writeVarInt(payload.index());
                buffer.writeBoolean(payload.last());
                buffer.writeByteArray(payload.data());
            }
        };

        @Override
        public @NotNull Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
