/*
 * Reads extra tokens packed into an electrolyzer recipe's group string. Both public readers split
 * the group on commas, semicolons and whitespace, then scan the tokens in order. The JEI category
 * uses the parsed count to size the displayed input stack, and the no_energy flag to show 0 EU/t.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

/**
 * Reads the electrolyzer's extra tokens from a recipe's name group: the per-craft input count
 * ({@code input_count=N}) and the {@code no_energy} flag.
 */
public final class GTElectrolyzerInputCount {
    /** Name-group token carrying the per-craft input count. */
    private static final String COUNT_PREFIX = "input_count=";

    /** Name-group token marking a recipe as using no energy. */
    private static final String NO_ENERGY = "no_energy";

    private GTElectrolyzerInputCount() {}

    /**
     * Per-craft input count from {@link com.miophas.singularity_iteration.common.recipe.generic.ElectrolyzerRecipe#getGroup()}.
     * Missing, malformed or non-positive token -> 1.
     */
    public static int parse(String group) {
        // The first token that yields a positive count wins. For example, "alloys, input_count=0;
        // input_count=4" skips the zero and returns 4, and any later count token is ignored.
        for (String token : tokens(group)) {
            if (token.startsWith(COUNT_PREFIX)) {
                try {
                    int n = Integer.parseInt(token.substring(COUNT_PREFIX.length()).trim());
                    if (n > 0) return n;
                } catch (NumberFormatException ignored) {
                    // Ignore malformed count token
                }
            }
        }
        return 1;
    }

    /**
     * Whether this recipe's name group carries the exact {@code no_energy} token.
     */
    public static boolean noEnergy(String group) {
        // This is a case-sensitive whole-token match, so "no_energy=true" or "NO_ENERGY" does not
        // count.
        for (String token : tokens(group)) {
            if (token.equals(NO_ENERGY)) {
                return true;
            }
        }
        return false;
    }

    private static String[] tokens(String group) {
        // A null group yields no tokens, so parse falls back to 1 and noEnergy to false.
        return group == null ? new String[0] : group.split("[,;\\s]+");
    }
}
