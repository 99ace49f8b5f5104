// Stand-in for FTB Quests (dev.ftb.mods.ftbquests), written from the mod's callers.
package dev.ftb.mods.ftbquests.quest;

import java.util.ArrayList;
import java.util.List;

import dev.ftb.mods.ftbquests.events.QuestProgressEventData;
import dev.ftb.mods.ftbquests.quest.task.Task;

/** A quest in a chapter: its tasks, and the quests that depend on it. */
public class Quest extends QuestObject {
    private final Chapter chapter;
    private final List<Task> tasks = new ArrayList<>();
    private final List<Quest> dependencies = new ArrayList<>();
    private final List<QuestObject> dependants = new ArrayList<>();

    public Quest(Chapter chapter) {
        this.chapter = chapter;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    /** Makes this quest depend on the other one. */
    public void addDependency(Quest quest) {
        dependencies.add(quest);
        quest.dependants.add(this);
    }

    public List<QuestObject> getDependants() {
        return dependants;
    }

    public void onStarted(QuestProgressEventData<?> data) {
        data.getTeamData().setStarted(this);
    }

    /** Records the completion, then looks whether dependants complete with it. */
    public void onCompleted(QuestProgressEventData<?> data) {
        data.getTeamData().setCompleted(this);
        checkForDependantCompletion(data.getTeamData());
    }

    /** A dependant quest without tasks completes once all the quests it depends on are complete. */
    public void checkForDependantCompletion(TeamData data) {
        for (QuestObject object : List.copyOf(dependants)) {
            if (object instanceof Quest quest && quest.tasks.isEmpty() && !data.isCompleted(quest)
                    && quest.dependencies.stream().allMatch(data::isCompleted)) {
                quest.onCompleted(new QuestProgressEventData<>(new java.util.Date(), data, quest, List.copyOf(data.getOnlineMembers()), List.of()));
            }
        }
    }
}
