// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.menu;

public final class SlotSemantics {
    public static final SlotSemantic UPGRADE = new SlotSemantic("UPGRADE");

    private SlotSemantics() {
    }
}
