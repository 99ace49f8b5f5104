/*
 * Reads a string list sent as a VarInt count followed by that many UTF strings of at most
 * Short.MAX_VALUE characters, and returns an unmodifiable copy.
 */
package net.briroza.skina.goldentweaks.compat.createaerofreight;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

import org.jetbrains.annotations.NotNull;

/** Shared wire format for AeroFreight editor string lists. */
public final class GTEditorLists {
    private GTEditorLists() {}

    /** Reject absurd declared counts before allocating the list. */
    @NotNull
    public static List<String> read(@NotNull FriendlyByteBuf buffer) {
        int size = buffer.readVarInt();
        // Each string needs at least one byte for its length prefix, so a count above the
        // remaining bytes cannot be genuine.
        if (size < 0 || size > buffer.readableBytes())
            throw new DecoderException("Invalid AeroFreight editor list count: " + size);
        List<String> lines = new ArrayList<>(size);
        for (int index = 0; index < size; index++)
            lines.add(buffer.readUtf(Short.MAX_VALUE));
        return List.copyOf(lines);
    }
}
