// Stand-in for FTB Quests (dev.ftb.mods.ftbquests), written from the mod's callers.
package dev.ftb.mods.ftbquests.quest;

/** Anything a team can complete: a quest, a task. */
public abstract class QuestObject {
}
