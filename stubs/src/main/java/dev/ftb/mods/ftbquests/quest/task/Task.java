// Stand-in for FTB Quests (dev.ftb.mods.ftbquests), written from the mod's callers.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestObject;

/** Something a quest asks for; the quest completes when all its tasks are. */
public class Task extends QuestObject {
    private final Quest quest;

    public Task(Quest quest) {
        this.quest = quest;
        quest.getTasks().add(this);
    }

    public Quest getQuest() {
        return quest;
    }
}
