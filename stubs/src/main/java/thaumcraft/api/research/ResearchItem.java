// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api.research;

import java.util.ArrayList;
import java.util.List;

/** A research entry of a category, with the pages the Thaumonomicon shows for it. */
public class ResearchItem {
    private final String key;
    private final String category;
    private final List<ResearchPage> pages = new ArrayList<>();

    public ResearchItem(String key, String category) {
        this.key = key;
        this.category = category;
    }

    public String key() {
        return key;
    }

    public String category() {
        return category;
    }

    public List<ResearchPage> getPages() {
        return pages;
    }
}
