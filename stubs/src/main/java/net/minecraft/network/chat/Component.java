// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    @Override
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) {
        return MutableComponent.literal(text);
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }

    static MutableComponent empty() {
        return MutableComponent.literal("");
    }

    /** A component of its own with the same content, style and siblings. */
    default MutableComponent copy() {
        return MutableComponent.copyOf(this);
    }

    default net.minecraft.util.FormattedCharSequence getVisualOrderText() {
        String text = getString();
        return () -> text;
    }

    /** Components as JSON text: {"text":...} or {"translate":...,"with":[...]}, with "extra" siblings. */
    final class Serializer {
        private Serializer() {
        }

        public static String toJson(Component component, net.minecraft.core.HolderLookup.Provider registries) {
            return MutableComponent.toJsonTree(component).toString();
        }

        public static MutableComponent fromJson(String json, net.minecraft.core.HolderLookup.Provider registries) {
            return json == null ? null : MutableComponent.fromJsonTree(com.google.gson.JsonParser.parseString(json));
        }
    }
}
