// Stand-in for FTB Quests (dev.ftb.mods.ftbquests), written from the mod's callers.
package dev.ftb.mods.ftbquests.events;

import java.util.Date;
import java.util.List;

import dev.ftb.mods.ftbquests.quest.QuestObject;
import dev.ftb.mods.ftbquests.quest.TeamData;

import net.minecraft.server.level.ServerPlayer;

/** A quest object's start or completion, for a team. */
public class QuestProgressEventData<T extends QuestObject> {
    /**
     * Time and both player lists have no getters here, unlike FTB Quests, which exposes them.
     */
    private final Date time;
    private final TeamData teamData;
    private final T object;
    private final List<ServerPlayer> onlineMembers;
    private final List<ServerPlayer> notifiedPlayers;

    public QuestProgressEventData(Date time, TeamData teamData, T object, List<ServerPlayer> onlineMembers, List<ServerPlayer> notifiedPlayers) {
        this.time = time;
        this.teamData = teamData;
        this.object = object;
        this.onlineMembers = onlineMembers;
        this.notifiedPlayers = notifiedPlayers;
    }

    public TeamData getTeamData() {
        return teamData;
    }

    public T getObject() {
        return object;
    }
}
