// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** The admin editor's edited snapshot, sent to the server to be saved. */
public record AdminOrderEditorPublishPayload(CompoundTag snapshot) implements CustomPacketPayload {
    public static final Type<AdminOrderEditorPublishPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("create_aerofreight", "admin_order_editor_publish"));
    public static final StreamCodec<FriendlyByteBuf, AdminOrderEditorPublishPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public AdminOrderEditorPublishPayload decode(FriendlyByteBuf buffer) {
            return new AdminOrderEditorPublishPayload((CompoundTag) buffer.readNbt(NbtAccounter.unlimitedHeap()));
        }

        @Override
        public void encode(FriendlyByteBuf buffer, AdminOrderEditorPublishPayload payload) {
            buffer.writeNbt(payload.snapshot());
        }
    };

    @Override
    public Type<AdminOrderEditorPublishPayload> type() {
        return TYPE;
    }
}
