// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core.component;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch();

    private DataComponentPatch() {
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
