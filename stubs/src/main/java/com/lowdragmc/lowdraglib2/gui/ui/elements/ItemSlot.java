// Stand-in for LowDragLib2, written from the mod's callers.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import net.minecraft.client.Minecraft;

public class ItemSlot {
    private int index;

    /** The recipe-viewer hook, backed by client classes. */
    public boolean xeiRecipeClick() {
        return Minecraft.getInstance() != null;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
