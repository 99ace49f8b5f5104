// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core.component;

/** The key of one kind of data an item stack carries. */
public class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
