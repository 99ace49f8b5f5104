// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public final class ByteBufCodecs {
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
                buffer.writeInt(bytes.length);
                buffer.writeBytes(bytes);
            }
        };
    }
}
