// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.client.gui;

/** What the Thaumonomicon shows. */
public final class ThaumonomiconData {
    private ThaumonomiconData() {
    }

    /** A research category: one tab of the book. */
    public record Category(String key) {
    }
}
