// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.client.gui.thaumonomicon;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.client.gui.AspectGuiRenderer;
import thaumcraft.common.research.ResearchAspectPageLayout;

/** Draws the pages of a research entry. */
public class ResearchPageRenderer {
    private int mouseX;
    private int mouseY;

    /** Where the mouse is, as the screen passes it before drawing. */
    public void setMouse(int mouseX, int mouseY) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
    }

    /** The known aspects, one under the other. */
    public void drawAspectKnowledgePage(GuiGraphics graphics, ResearchAspectPageLayout.Page page, int x, int y, int width, Player player) {
        int row = y;
        for (ResearchAspectPageLayout.Entry entry : page.entries()) {
            drawLargeAspectTag(graphics, entry.aspect(), entry.amount(), x, row);
            if (mouseX >= x && mouseX < x + 32 && mouseY >= row && mouseY < row + 32) {
                drawScannedAspectSources(graphics, entry.aspect(), x, row, width, player);
            }
            row += 36;
        }
    }

    /** The scanned items holding the aspect, listed beside the page. */
    public void drawScannedAspectSources(GuiGraphics graphics, Aspect aspect, int x, int y, int height, Player player) {
        graphics.drawString(Minecraft.getInstance().font, aspect.getTag(), x + 40, y, 0x404040, false);
    }

    protected void drawLargeAspectTag(GuiGraphics graphics, Aspect aspect, int amount, int x, int y) {
        AspectGuiRenderer.draw(graphics, aspect, x, y, 32, 1.0F);
    }
}
