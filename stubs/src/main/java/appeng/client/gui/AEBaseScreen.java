// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.client.gui;

import java.util.ArrayList;
import java.util.List;

import appeng.api.stacks.GenericStack;
import appeng.menu.AEBaseMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.Nullable;

public class AEBaseScreen<T extends AEBaseMenu> extends AbstractContainerScreen<T> {
    protected final WidgetContainer widgets = new WidgetContainer();
    /** The stacks the screen shows (plan entries, terminal grid), with where it draws them. */
    private final List<StackWithBounds> shownStacks = new ArrayList<>();

    public AEBaseScreen(T menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        super.init();
        widgets.populateScreen(this::addRenderableWidget);
    }

    public void showStack(GenericStack stack, int x, int y, int width, int height) {
        shownStacks.add(new StackWithBounds(stack, new Rect2i(x, y, width, height)));
    }

    @Nullable
    public StackWithBounds getStackUnderMouse(double mouseX, double mouseY) {
        for (StackWithBounds shown : shownStacks) {
            if (shown.bounds().contains((int) mouseX, (int) mouseY)) {
                return shown;
            }
        }
        return null;
    }

    /** Brings the widgets up to date before each frame. */
    protected void updateBeforeRender() {
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        updateBeforeRender();
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws nothing in this stub; AE2's screen draws its styled background here.
     */
    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }
}
