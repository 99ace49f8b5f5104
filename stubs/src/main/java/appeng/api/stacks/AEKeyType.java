// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.stacks;

public final class AEKeyType {
    private static final AEKeyType ITEMS = new AEKeyType();
    private static final AEKeyType FLUIDS = new AEKeyType();

    private AEKeyType() {
    }

    public static AEKeyType items() {
        return ITEMS;
    }

    public static AEKeyType fluids() {
        return FLUIDS;
    }
}
