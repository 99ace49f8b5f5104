// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.menu.me.crafting;

import java.util.List;

public class CraftingPlanSummary {
    private final List<CraftingPlanSummaryEntry> entries;

    public CraftingPlanSummary(List<CraftingPlanSummaryEntry> entries) {
        this.entries = entries;
    }

    public List<CraftingPlanSummaryEntry> getEntries() {
        return entries;
    }
}
