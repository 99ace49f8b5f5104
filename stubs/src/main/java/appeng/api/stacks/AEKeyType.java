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

    /** The amount as text: whole for FULL; for SLOT, above 9999 as thousands ("12k") or millions ("3M"). */
    public String formatAmount(long amount, AmountFormat format) {
        if (format == AmountFormat.FULL || amount < 10_000) {
            return Long.toString(amount);
        }
        return amount < 10_000_000 ? amount / 1_000 + "k" : amount / 1_000_000 + "M";
    }
}
