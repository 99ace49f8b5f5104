// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import thaumcraft.client.gui.thaumonomicon.ResearchMapView;

/** The Thaumonomicon: the research map with its category tabs, or a research entry's pages. */
public class ThaumonomiconScreen extends Screen {
    private final List<ThaumonomiconData.Category> categories = new ArrayList<>();
    private String selectedCategory;
    /** The page the detail view shows; the wheel turns it. */
    public int detailPage;

    public ThaumonomiconScreen(List<ThaumonomiconData.Category> categories) {
        super(Component.translatable("tc.thaumonomicon"));
        this.categories.addAll(categories);
        this.selectedCategory = categories.isEmpty() ? null : categories.get(0).key();
    }

    public String selectedCategory() {
        return selectedCategory;
    }

    protected List<ThaumonomiconData.Category> bookCategories() {
        return categories;
    }

    /** Draws the research map; mouse coordinates are book-relative. */
    public void renderResearchMap(GuiGraphics graphics, int mouseX, int mouseY) {
        ResearchMapView.drawCategoryTabs(graphics, bookCategories(), selectedCategory, mouseX, mouseY);
    }

    /** Selects the tab under a book-relative click. */
    public boolean handleMapCategoryClick(double mouseX, double mouseY) {
        List<ThaumonomiconData.Category> tabs = bookCategories();
        int index = (int) Math.floor(mouseY / (ResearchMapView.TAB_SIZE / 2.0));
        if (mouseX < -ResearchMapView.TAB_SIZE || mouseX >= 0 || index < 0 || index >= tabs.size()) {
            return false;
        }
        selectedCategory = tabs.get(index).key();
        return true;
    }

    /** Draws the open research entry's pages. */
    public void renderResearchDetailPages(GuiGraphics graphics) {
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        detailPage = Math.max(0, detailPage - (int) Math.signum(scrollY));
        return true;
    }
}
