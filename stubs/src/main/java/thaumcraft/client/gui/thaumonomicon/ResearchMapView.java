// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.client.gui.thaumonomicon;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import thaumcraft.client.gui.ThaumonomiconData;

/** The research map and its category tabs down the book's left side. */
public final class ResearchMapView {
    public static final int TAB_SIZE = 24;

    private ResearchMapView() {
    }

    /** Draws one tab per category, book-relative, and answers the one under the mouse, or null. */
    public static ThaumonomiconData.Category drawCategoryTabs(GuiGraphics graphics, List<ThaumonomiconData.Category> categories,
            String selectedKey, int mouseX, int mouseY) {
        ThaumonomiconData.Category hovered = null;
        for (int i = 0; i < categories.size(); i++) {
            ThaumonomiconData.Category category = categories.get(i);
            int y = i * TAB_SIZE / 2;
            graphics.drawString(Minecraft.getInstance().font, category.key(), -TAB_SIZE, y, category.key().equals(selectedKey) ? 0xFFFFFF : 0x808080, false);
            if (mouseX >= -TAB_SIZE && mouseX < 0 && mouseY >= y && mouseY < y + TAB_SIZE / 2) {
                hovered = category;
            }
        }
        return hovered;
    }
}
