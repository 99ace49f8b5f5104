// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core.component;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch();

    private DataComponentPatch() {
    }

    private Object changes;

    /** A patch holding the given changes. */
    public static DataComponentPatch of(Object changes) {
        DataComponentPatch patch = new DataComponentPatch();
        patch.changes = changes;
        return patch;
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof DataComponentPatch patch && changes != null && changes.equals(patch.changes);
    }

    @Override
    public int hashCode() {
        return changes == null ? 0 : changes.hashCode();
    }
}
