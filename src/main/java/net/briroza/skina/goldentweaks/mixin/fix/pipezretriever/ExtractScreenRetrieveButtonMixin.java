/*
 * Each time the extract screen draws its background, this finds the retrieve button, moves it, and
 * relabels it. The button is found among the screen's children by its 60×20 size and its position
 * 22 px above topPos. It is moved so its right edge meets the GUI's right edge. Its label is set
 * from whether the pipe side is retrieving. The found button is cached in a field and searched for
 * again whenever it is missing from children(), so a replaced widget is picked up on the next
 * frame.
 */
package net.briroza.skina.goldentweaks.mixin.fix.pipezretriever;

import com.lumengrid.pipezretriever.IRetrieveMode;

import de.maxhenkel.pipez.blocks.tileentity.PipeLogicTileEntity;
import de.maxhenkel.pipez.gui.ExtractContainer;
import de.maxhenkel.pipez.gui.ExtractScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the retrieve button of the extract screen (a 60×20 button 22 px above the GUI)
 * aligned to the right edge of the GUI and labels it with the pipe side's current mode.
 */
@Mixin(value = ExtractScreen.class, remap = false)
public abstract class ExtractScreenRetrieveButtonMixin extends AbstractContainerScreen<ExtractContainer> {

    /**
     * Cached button. It is null until found, and reset to null when a search finds nothing.
     */
    @Unique
    private Button goldentweaks$retrieveButton;

    /**
     * Exists only to satisfy the superclass constructor. Mixin classes are never instantiated, so
     * these nulls are never used.
     */
    protected ExtractScreenRetrieveButtonMixin() {
        super(null, null, null);
    }

    @Inject(method = "renderBg", at = @At("HEAD"), remap = false)
    private void goldentweaks$alignRetrieveButton(GuiGraphics guiGraphics, float partialTick,
                                                 int mouseX, int mouseY, CallbackInfo ci) {
        Button button = goldentweaks$retrieveButton;
        // Checking membership keeps a button that has been removed from the screen from being
        // moved and relabelled.
        if (button == null || !this.children().contains(button)) {
            button = goldentweaks$findRetrieveButton();
            this.goldentweaks$retrieveButton = button;
        }
        // With no match, this frame does nothing, and the search repeats next frame.
        if (button == null) return;

        // Example: leftPos 100, imageWidth 176 and width 60 give x = 216, so the button ends at
        // 276, the GUI's right edge.
        button.setX(this.leftPos + this.imageWidth - button.getWidth());

        ExtractContainer container = this.menu;
        PipeLogicTileEntity pipe = container.getPipe();
        // A pipe that does not implement IRetrieveMode always gets the extract label.
        boolean retrieving = pipe instanceof IRetrieveMode mode && mode.isRetrieving(container.getSide());
        button.setMessage(Component.translatable(retrieving
                ? "goldentweaks.pipezretriever.mode.retrieve"
                : "goldentweaks.pipezretriever.mode.extract"));
    }

    @Unique
    private Button goldentweaks$findRetrieveButton() {
        for (GuiEventListener child : this.children()) {
            // The first child matching all three checks is taken. Any other 60×20 button at the
            // same height would be chosen if it came earlier in children().
            if (child instanceof Button button
                    && button.getWidth() == 60
                    && button.getHeight() == 20
                    && button.getY() == this.topPos - 22) {
                return button;
            }
        }
        return null;
    }
}
