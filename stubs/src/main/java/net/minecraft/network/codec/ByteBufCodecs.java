// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.VarInt;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buffer) {
            return VarInt.read(buffer);
        }

        @Override
        public void encode(ByteBuf buffer, Integer value) {
            VarInt.write(buffer, value);
        }
    };

    /** Read and written through a FriendlyByteBuf, which every buffer the codecs get here is. */
    public static final StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = new StreamCodec<>() {
        @Override
        public CompoundTag decode(ByteBuf buffer) {
            // Reads with no size limit, unlike Minecraft, which caps network tags with a byte
            // quota.
            return (CompoundTag) ((FriendlyByteBuf) buffer).readNbt(NbtAccounter.unlimitedHeap());
        }

        @Override
        public void encode(ByteBuf buffer, CompoundTag value) {
            ((FriendlyByteBuf) buffer).writeNbt(value);
        }
    };

    private ByteBufCodecs() {
    }

    /** A string of at most maxLength characters, as its UTF-8 length and bytes. */
    public static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return new StreamCodec<>() {
            @Override
            public String decode(ByteBuf buffer) {
                byte[] bytes = new byte[buffer.readInt()];
                buffer.readBytes(bytes);
                String text = new String(bytes, StandardCharsets.UTF_8);
                if (text.length() > maxLength) {
                    throw new IllegalArgumentException("String too long: " + text.length() + " > " + maxLength);
                }
                return text;
            }

            @Override
            public void encode(ByteBuf buffer, String text) {
                if (text.length() > maxLength) {
                    throw new IllegalArgumentException("String too long: " + text.length() + " > " + maxLength);
                }
                byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                // The length goes as a four-byte int, unlike Minecraft, which writes it as a
                // VarInt.
                buffer.writeInt(bytes.length);
                buffer.writeBytes(bytes);
            }
        };
    }
}
