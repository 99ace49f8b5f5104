// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.research;

/** Axial hex coordinates of a research note. */
public final class HexUtils {
    private static final int[][] NEIGHBOURS = {{1, 0}, {1, -1}, {0, -1}, {-1, 0}, {-1, 1}, {0, 1}};

    private HexUtils() {
    }

    public record Hex(int q, int r) {
        public String key() {
            return q + ":" + r;
        }

        /** The hex across face 0 to 5. */
        public Hex neighbour(int face) {
            return new Hex(q + NEIGHBOURS[face][0], r + NEIGHBOURS[face][1]);
        }
    }
}
