// Stand-in for FTB Quests (dev.ftb.mods.ftbquests), written from the mod's callers.
package dev.ftb.mods.ftbquests.quest;

/** A group of chapters, known by its id. */
public class ChapterGroup {
    private final long id;

    public ChapterGroup(long id) {
        this.id = id;
    }

    /** The id as 16 hex digits. */
    public String getCodeString() {
        return String.format("%016X", id);
    }
}
