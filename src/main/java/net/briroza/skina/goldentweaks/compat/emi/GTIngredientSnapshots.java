/*
 * Lets a fresh copy be dropped in favour of the original list when its elements are unchanged.
 */
package net.briroza.skina.goldentweaks.compat.emi;

import java.util.List;

/** 副本与原列表逐元素为同一对象时复用原列表，否则返回副本。 */
public final class GTIngredientSnapshots {
	private GTIngredientSnapshots() {
	}

	public static <T> List<T> reuse(List<T> original, List<T> copy) {
		if (original.size() != copy.size()) {
			return copy;
		}
		for (int i = 0; i < original.size(); i++) {
			// The comparison is by identity, not equals, so equal but distinct elements still
			// return the copy.
			if (original.get(i) != copy.get(i)) {
				return copy;
			}
		}
		return original;
	}
}
