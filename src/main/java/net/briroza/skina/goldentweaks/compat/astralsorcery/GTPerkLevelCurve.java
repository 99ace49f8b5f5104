/*
 * Builds a level-to-cumulative-exp table by summing a rounded power curve; fill is the only entry
 * point and calls increment once per level.
 */
package net.briroza.skina.goldentweaks.compat.astralsorcery;

import java.util.Map;

/** Computes the cumulative exp requirement for each perk level. */
public final class GTPerkLevelCurve {

	private static final double SCALE = 0.99D;

	private static final double EXPONENT = 1.5D;

	private GTPerkLevelCurve() {}

	/**
	 * Rebuilds the cumulative total-exp-level-requirement map for levels 1 to
	 * {@code maxLevel}; each level adds {@code round(SCALE * level^EXPONENT)},
	 * but at least 1.
	 */
	public static void fill(Map<Integer, Long> totalExpLevelRequired, int maxLevel) {
		// A maxLevel of zero or less leaves the map empty.
		totalExpLevelRequired.clear();
		long cumulative = 0L;
		for (int level = 1; level <= maxLevel; level++) {
			cumulative += increment(level);
			totalExpLevelRequired.put(level, cumulative);
		}
	}

	private static long increment(int level) {
		double raw = SCALE * Math.pow(level, EXPONENT);
		// The negated test also sends NaN to 1. Example: level 1 gives 0.99, so 1; level 2 gives
		// 2.80, so 3; level 3 gives 5.14, so 5. The cumulative totals are 1, 4 and 9.
		if (!(raw > 1D)) return 1L;

		return Math.round(raw);
	}
}
