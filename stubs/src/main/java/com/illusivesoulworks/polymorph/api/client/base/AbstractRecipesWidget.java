// Stand-in for Polymorph (com.illusivesoulworks.polymorph), written from the mod's callers.
package com.illusivesoulworks.polymorph.api.client.base;

import com.illusivesoulworks.polymorph.api.PolymorphApi;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;

/** The recipe selector drawn beside a screen's output slot. */
public abstract class AbstractRecipesWidget {
    protected final AbstractContainerScreen<?> containerScreen;
    protected final int xOffset;
    protected final int yOffset;

    protected AbstractRecipesWidget(AbstractContainerScreen<?> containerScreen, int xOffset, int yOffset) {
        this.containerScreen = containerScreen;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public abstract Slot getOutputSlot();

    public int getXPos() {
        return getOutputSlot().x + xOffset;
    }

    public int getYPos() {
        return getOutputSlot().y + yOffset;
    }

    public void selectRecipe(ResourceLocation id) {
        PolymorphApi.getInstance().getNetwork().sendPlayerRecipeSelectionC2S(id);
    }
}
