// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core.component;

/** A kind of data an item stack can carry; compared by identity. */
public class DataComponentType<T> {
    private final String name;

    /** A type known by no name. */
    public DataComponentType() {
        this(null);
    }

    public DataComponentType(String name) {
        this.name = name;
    }

    /** The codec that saves values of this type, or null for types that are not saved. */
    public com.mojang.serialization.Codec<T> codec() {
        return null;
    }

    @Override
    public String toString() {
        return name != null ? name : super.toString();
    }
}
