// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    /** A holder of a value that sits in no registry. */
    record Direct<T>(T value) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.empty();
        }
    }

    /** A registered entry with its name. */
    final class Reference<T> implements Holder<T> {
        private final ResourceLocation id;
        private final T value;
        private final ResourceKey<T> key;

        public Reference(ResourceLocation id, T value) {
            this.id = id;
            this.value = value;
            this.key = null;
        }

        /** An entry of a known registry, whose key unwrapKey answers. */
        public Reference(ResourceKey<T> key, T value) {
            this.id = key.location();
            this.value = value;
            this.key = key;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.ofNullable(key);
        }

        @Override
        public String toString() {
            return "Reference{" + id + "}";
        }
    }
}
