// Stand-in for Certain Questing Additions, written from the mod's callers.
package ru.hollowhorizon.additions.questing.client;

import net.minecraft.client.Minecraft;

public class InvalidEntityIcon {
    public final String entity;

    public InvalidEntityIcon(String entity) {
        this.entity = entity;
    }

    /** Draws the icon with the client; a dedicated server has no Minecraft class. */
    public boolean draw() {
        return Minecraft.getInstance() != null;
    }

    public String entity() {
        return entity;
    }
}
