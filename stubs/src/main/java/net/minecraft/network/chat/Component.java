// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    String getString();

    Style getStyle();

    /** A mutable copy of this component. */
    MutableComponent copy();

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String text) {
        return MutableComponent.literal(text);
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }
}
