// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs.repository;

/**
 * Holds only a name, unlike Minecraft's PackSource, which also decorates pack titles and decides
 * whether packs are added automatically.
 */
public final class PackSource {
    public static final PackSource DEFAULT = new PackSource("default");
    public static final PackSource BUILT_IN = new PackSource("built_in");
    public static final PackSource FEATURE = new PackSource("feature");

    private final String name;

    private PackSource(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
