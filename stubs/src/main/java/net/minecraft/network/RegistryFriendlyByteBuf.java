// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

/** A network buffer; what is written is read back in the same order. */
public class RegistryFriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public RegistryFriendlyByteBuf writeUtf(String text) {
        values.add(text);
        return this;
    }

    public String readUtf() {
        return (String) values.remove();
    }
}
