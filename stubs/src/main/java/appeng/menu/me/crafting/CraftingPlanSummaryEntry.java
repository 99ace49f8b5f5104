// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.menu.me.crafting;

import appeng.api.stacks.AEKey;

public class CraftingPlanSummaryEntry {
    private final AEKey what;
    private final long missingAmount;

    public CraftingPlanSummaryEntry(AEKey what, long missingAmount) {
        this.what = what;
        this.missingAmount = missingAmount;
    }

    public AEKey getWhat() {
        return what;
    }

    public long getMissingAmount() {
        return missingAmount;
    }
}
