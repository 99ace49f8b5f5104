package net.briroza.skina.goldentweaks.mixin.fix.ftbquests;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Gives the anonymous config group in FTB Quests' ChapterImageButton a fixed
 * name.
 */
@Mixin(targets = "dev.ftb.mods.ftbquests.client.gui.quests.ChapterImageButton$3", remap = false, priority = 100)
public abstract class ChapterImageConfigGroupDummyMixin {

    /**
     * Shadow of the anonymous class's captured name field.
     */
    @SuppressWarnings("unused")
    private String val$name;

    /**
     * Replaces the group name with a constant, ignoring the captured val$name.
     */
    public String getName() {
        return "ftbquests.chapter.image";
    }
}
