// Stand-in for FTB Quests (dev.ftb.mods.ftbquests), written from the mod's callers.
package dev.ftb.mods.ftbquests.client.gui.quests;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.Theme;
import dev.ftb.mods.ftblibrary.ui.Widget;
import dev.ftb.mods.ftblibrary.util.TooltipList;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.quest.ChapterImage;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A chapter image on the quest page. Its edit-mode menu holds two anonymous actions before the
 * anonymous config group of the edit screen, so the group is the class's third anonymous class.
 */
public class ChapterImageButton extends Widget {
    private ChapterImage chapterImage;
    public boolean moving;

    public ChapterImageButton(Panel panel, ChapterImage chapterImage) {
        super(panel);
        this.chapterImage = chapterImage;
    }

    /** Images take the mouse only in edit mode. */
    @Override
    public boolean checkMouseOver(int mouseX, int mouseY) {
        return ClientQuestFile.INSTANCE.canEdit() && super.checkMouseOver(mouseX, mouseY);
    }

    /** Draws the image in the box: the pose maps (0,0)-(1,1) onto it. */
    @Override
    public void draw(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(x, y, 0);
        pose.scale(w, h, 1);
        chapterImage.getImage().draw(graphics, 0, 0, 1, 1);
        pose.popPose();
    }

    /** In edit mode the tooltip names the texture. */
    @Override
    public void addMouseOverText(TooltipList list) {
        list.add(Component.literal(chapterImage.getImage().toString()));
    }

    /** Edit mode's menu: move the image, remove it, edit it. */
    public List<Runnable> getContextMenu() {
        return List.of(new Runnable() {
            @Override
            public void run() {
                moving = true;
            }
        }, new Runnable() {
            @Override
            public void run() {
                parent.widgets.remove(ChapterImageButton.this);
            }
        }, this::editImage);
    }

    /** The edit screen's settings, in a group titled by a name of its own. */
    public ConfigGroup editImage() {
        String name = chapterImage.getImage().toString();
        ConfigGroup group = new ConfigGroup("ftbquests") {
            @Override
            public String getName() {
                return name;
            }
        };
        chapterImage.fillConfigGroup(group);
        return group;
    }
}
