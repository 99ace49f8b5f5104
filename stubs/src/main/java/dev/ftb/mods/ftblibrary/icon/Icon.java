// Stand-in for FTB Library (dev.ftb.mods.ftblibrary), written from the mod's callers.
package dev.ftb.mods.ftblibrary.icon;

import net.minecraft.client.gui.GuiGraphics;

/** Something FTB screens draw in a box: a texture, an item, ... */
public abstract class Icon {
    /** The icon a texture id names. */
    public static Icon getIcon(String id) {
        return new ImageIcon(id);
    }

    public boolean isEmpty() {
        return false;
    }

    /** What a recipe viewer may show for the icon; null for none. */
    public Object getIngredient() {
        return null;
    }

    public abstract void draw(GuiGraphics graphics, int x, int y, int w, int h);
}
