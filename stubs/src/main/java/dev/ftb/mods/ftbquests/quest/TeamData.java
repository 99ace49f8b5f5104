// Stand-in for FTB Quests (dev.ftb.mods.ftbquests), written from the mod's callers.
package dev.ftb.mods.ftbquests.quest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dev.ftb.mods.ftbquests.events.QuestProgressEventData;
import dev.ftb.mods.ftbquests.quest.task.Task;

import net.minecraft.server.level.ServerPlayer;

/** A team's quest progress. */
public class TeamData {
    private final Set<QuestObject> started = new HashSet<>();
    private final Set<QuestObject> completed = new HashSet<>();
    /**
     * Nothing in this stub adds to the list, so it stays empty, whereas FTB Quests gives the
     * team's players who are online.
     */
    private final List<ServerPlayer> onlineMembers = new ArrayList<>();

    public Collection<ServerPlayer> getOnlineMembers() {
        return onlineMembers;
    }

    public boolean isStarted(Quest quest) {
        return started.contains(quest);
    }

    public boolean isCompleted(QuestObject object) {
        return completed.contains(object);
    }

    public void setStarted(Quest quest) {
        started.add(quest);
    }

    public void setCompleted(QuestObject object) {
        completed.add(object);
    }

    /** Completes the task; the quest completes with its last task. */
    public void markTaskCompleted(Task task) {
        completed.add(task);
        Quest quest = task.getQuest();
        if (!isCompleted(quest) && quest.getTasks().stream().allMatch(this::isCompleted)) {
            quest.onCompleted(new QuestProgressEventData<>(new Date(), this, quest, List.copyOf(onlineMembers), List.of()));
        }
    }
}
