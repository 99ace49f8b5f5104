// Stand-in for FTB Quests (dev.ftb.mods.ftbquests), written from the mod's callers.
package dev.ftb.mods.ftbquests.client;

import dev.ftb.mods.ftbquests.quest.TeamData;

/** The quest book as the client has it, with the player's team progress. */
public class ClientQuestFile {
    public static ClientQuestFile INSTANCE;

    public final TeamData selfTeamData;
    private boolean editingMode;

    public ClientQuestFile(TeamData selfTeamData) {
        this.selfTeamData = selfTeamData;
    }

    /** Whether the player has the book in edit mode. */
    public boolean canEdit() {
        return editingMode;
    }

    public void setEditingMode(boolean editingMode) {
        this.editingMode = editingMode;
    }
}
