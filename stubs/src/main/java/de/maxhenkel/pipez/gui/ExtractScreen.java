// Stand-in for Pipez (de.maxhenkel.pipez), written from the mod's callers.
package de.maxhenkel.pipez.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The pipe side screen, with pipezretriever's 60x20 mode button above the GUI's left edge. */
public class ExtractScreen extends AbstractContainerScreen<ExtractContainer> {
    public ExtractScreen(ExtractContainer container, Inventory playerInventory, Component title) {
        super(container, playerInventory, title);
    }

    @Override
    protected void init() {
        super.init();
        addRenderableWidget(new Button(leftPos, topPos - 22, 60, 20, Component.literal("Mode"), button -> {
        }));
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }
}
