// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.entities.golem;

/** Golem settings read from Thaumcraft's config. */
public final class GolemConfigRuntime {
    private GolemConfigRuntime() {
    }

    /** Ticks between a golem's searches for work. */
    public static int searchIntervalTicks() {
        return 5;
    }
}
