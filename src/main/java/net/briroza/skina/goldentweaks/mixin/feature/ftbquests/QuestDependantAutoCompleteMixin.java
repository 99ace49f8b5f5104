/*
 * After a quest checks whether its dependants are complete, and if its chapter's group has the
 * code below, this finishes that quest's dependants for the team. Each dependant quest not yet
 * completed is started if needed, has each unfinished task marked complete, and fires its
 * completion event only if it is still not completed. Chapters with no group, or any other group,
 * are left alone.
 */
package net.briroza.skina.goldentweaks.mixin.feature.ftbquests;

import dev.ftb.mods.ftbquests.events.QuestProgressEventData;
import dev.ftb.mods.ftbquests.quest.Chapter;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestObject;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.Date;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "dev.ftb.mods.ftbquests.quest.Quest", remap = false)
public abstract class QuestDependantAutoCompleteMixin {

    // Chapter group whose quests complete their dependants automatically.
    private static final String GT_PRODUCTION_GROUP = "673C0DA1561F9823";

    @Inject(method = "checkForDependantCompletion", at = @At("TAIL"), remap = false)
    private void gt$completeProductionLineDependants(TeamData data, CallbackInfo ci) {
        Quest self = (Quest) (Object) this;
        Chapter chapter = self.getChapter();
        if (chapter == null || chapter.getGroup() == null) {
            return;
        }
        // The group code is compared without regard to case.
        if (!GT_PRODUCTION_GROUP.equalsIgnoreCase(chapter.getGroup().getCodeString())) {
            return;
        }

        // The online members are snapshotted once and shared by every event created below.
        List<ServerPlayer> online = List.copyOf(data.getOnlineMembers());
        for (QuestObject object : self.getDependants()) {
            // Only Quest dependants are handled; other object types and already-completed quests
            // are skipped.
            if (!(object instanceof Quest dependant) || data.isCompleted(dependant)) {
                continue;
            }

            if (!data.isStarted(dependant)) {
                dependant.onStarted(new QuestProgressEventData(new Date(), data, dependant, online, List.of()));
            }

            for (Task task : dependant.getTasks()) {
                if (!data.isCompleted(task)) {
                    data.markTaskCompleted(task);
                }
            }

            // Checked again so that onCompleted does not fire a second time if marking the tasks
            // has already completed the quest.
            if (!data.isCompleted(dependant)) {
                dependant.onCompleted(new QuestProgressEventData(new Date(), data, dependant, online, List.of()));
            }
        }
    }
}
