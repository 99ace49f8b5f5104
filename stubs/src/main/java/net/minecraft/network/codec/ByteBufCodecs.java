// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.codec;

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
            return (CompoundTag) ((FriendlyByteBuf) buffer).readNbt(NbtAccounter.unlimitedHeap());
        }

        @Override
        public void encode(ByteBuf buffer, CompoundTag value) {
            ((FriendlyByteBuf) buffer).writeNbt(value);
        }
    };

    private ByteBufCodecs() {
    }
}
