// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Holder<T> {
    T value();

    /** A registered entry with its name. */
    final class Reference<T> implements Holder<T> {
        private final ResourceLocation id;
        private final T value;

        public Reference(ResourceLocation id, T value) {
            this.id = id;
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public String toString() {
            return "Reference{" + id + "}";
        }
    }
}
