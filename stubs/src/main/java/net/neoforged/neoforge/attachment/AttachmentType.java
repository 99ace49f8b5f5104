// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    /**
     * Only the default supplier; NeoForge types can also carry serializers.
     */
    private final Supplier<T> defaultValue;

    private AttachmentType(Supplier<T> defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static <T> AttachmentType<T> of(Supplier<T> defaultValue) {
        return new AttachmentType<>(defaultValue);
    }

    public T createDefault() {
        return defaultValue.get();
    }
}
