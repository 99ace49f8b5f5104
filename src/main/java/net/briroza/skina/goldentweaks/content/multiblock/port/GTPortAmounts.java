/*
 * Formats port amounts for display, deciding on every call whether AE2 is loaded. Under AE2, items
 * use its item key type and everything else its fluid key type. format adds the mB unit only for
 * non-item kinds.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import appeng.api.stacks.AEKeyType;
import appeng.api.stacks.AmountFormat;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.neoforged.fml.ModList;

/**
 * Port-facing amount formatting. When {@code ae2} is loaded amounts go through {@link AEKeyType#formatAmount} in
 * slot format; otherwise they are the plain decimal number.
 */
public final class GTPortAmounts {

    private GTPortAmounts() {
    }

    /** The formatted amount; non-item stacks get an {@code " mB"} suffix. */
    static String format(GTReactionStack stack) {
        // Every non-item kind, not just fluids, is formatted as a fluid amount and gets the mB
        // suffix.
        boolean item = stack.kind() == GTReactionStack.Kind.ITEM;
        String count = number(stack.amount(), item);
        return item ? count : count + " mB";
    }

    /**
     * A bare amount with no unit. Same {@code ae2}/fallback split as {@link #format}.
     */
    public static String number(long amount, boolean item) {
        // Without AE2 the output is the raw number, for example 1500 stays "1500".
        return ModList.get().isLoaded("ae2") ? Ae2Formatter.format(amount, item) : Long.toString(amount);
    }

    /** Isolates the {@code appeng.*} references so the {@code ae2}-absent branch never resolves them. */
    private static final class Ae2Formatter {
        static String format(long amount, boolean item) {
            AEKeyType type = item ? AEKeyType.items() : AEKeyType.fluids();
            return type.formatAmount(amount, AmountFormat.SLOT);
        }
    }
}
