// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.research;

import java.util.Map;

/**
 * A research note: hexes by key, each blank (0), an aspect the note started with (1) or one the
 * player placed (2).
 */
public class ResearchNoteData {
    private boolean complete;

    public boolean isComplete() {
        return complete;
    }

    /** A placed hex may be erased; the note's own aspects may not. */
    public static boolean canRemoveBlank(Map<String, HexEntry> current, HexUtils.Hex hex) {
        HexEntry entry = current.get(hex.key());
        return entry != null && entry.type() != 1;
    }

    public record HexEntry(int type, HexUtils.Hex hex) {
    }
}
