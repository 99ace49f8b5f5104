// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core.component;

/** A kind of data an item stack can carry; compared by identity. */
public interface DataComponentType<T> {
    /** The codec that saves values of this type, or null for types that are not saved. */
    default com.mojang.serialization.Codec<T> codec() {
        return null;
    }
}
