// Stand-in for FTB Quests (dev.ftb.mods.ftbquests), written from the mod's callers.
package dev.ftb.mods.ftbquests.quest;

/** A page of the quest book, in a chapter group. */
public class Chapter {
    private final ChapterGroup group;

    public Chapter(ChapterGroup group) {
        this.group = group;
    }

    public ChapterGroup getGroup() {
        return group;
    }
}
