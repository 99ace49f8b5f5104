// Stand-in for Catnip (net.createmod.catnip), written from the mod's callers.
package net.createmod.catnip.data;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.world.level.Level;

/** One value per level, made on first use. */
public class WorldAttached<T> {
    private final Map<Level, T> attached = new WeakHashMap<>();
    private final Function<Level, T> factory;

    public WorldAttached(Function<Level, T> factory) {
        this.factory = factory;
    }

    public T get(Level level) {
        return attached.computeIfAbsent(level, factory);
    }
}
