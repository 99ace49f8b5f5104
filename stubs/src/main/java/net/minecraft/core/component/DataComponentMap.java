// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core.component;

import java.util.Map;

/** The data components of a stack, compared by value. */
public record DataComponentMap(Map<String, Object> components) {
    public static final DataComponentMap EMPTY = new DataComponentMap(Map.of());
}
