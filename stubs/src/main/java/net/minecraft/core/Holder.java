// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
