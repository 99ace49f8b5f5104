// Stand-in for FTB Quests (dev.ftb.mods.ftbquests), written from the mod's callers.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftblibrary.icon.Icon;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;

/** A picture placed on a chapter page, shown once an optional quest is complete. */
public class ChapterImage {
    private Icon image = Icon.getIcon("");
    private QuestObject dependency;

    public Icon getImage() {
        return image;
    }

    public void setImage(Icon image) {
        this.image = image;
    }

    public void setDependency(QuestObject dependency) {
        this.dependency = dependency;
    }

    /** Shown with no quest to wait for, or once the team completed it. */
    public boolean shouldShowImage(TeamData data) {
        return dependency == null || data != null && data.isCompleted(dependency);
    }

    public void writeData(CompoundTag nbt, HolderLookup.Provider provider) {
        nbt.putString("image", image.toString());
    }

    public void readData(CompoundTag nbt, HolderLookup.Provider provider) {
        image = Icon.getIcon(nbt.getString("image"));
    }

    public void writeNetData(RegistryFriendlyByteBuf buffer) {
        buffer.writeUtf(image.toString());
    }

    public void readNetData(RegistryFriendlyByteBuf buffer) {
        image = Icon.getIcon(buffer.readUtf());
    }

    /** The settings the image's edit screen shows. */
    public void fillConfigGroup(ConfigGroup config) {
        config.addString("image", image.toString(), value -> image = Icon.getIcon(value), "");
    }
}
