/*
 * Replaces each map value with a copy-on-write list taken from a canonical list chosen by element
 * identity. Lists holding the same objects in the same order resolve to one canonical list, built
 * the first time those elements are seen. Every key then receives its own copy of that canonical
 * list.
 */
package net.briroza.skina.goldentweaks.compat.emi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/** 制作台配方列表的压缩：元素逐个为同一对象的列表按同一份规范列表复制，彼此共用底层数组。 */
public final class GTWorkstationRecipes {
	private GTWorkstationRecipes() {
	}

	public static <K, V> void compact(@NotNull Map<K, List<V>> workstations) {
		// Keying on identity keeps lists of equal but distinct recipes apart. Two lists of the
		// same r1, r2 objects share a canonical list.
		Map<IdentityKey<V>, CopyOnWriteArrayList<V>> shared = new HashMap<>();
		workstations.replaceAll((stack, recipes) -> {
			var key = new IdentityKey<>(recipes);
			var canonical = shared.get(key);
			if (canonical == null) {
				canonical = new CopyOnWriteArrayList<>(recipes);
				shared.put(key, canonical);
			}
			// 每个键各持一个独立容器，写入其中一个不会影响其它
			return new CopyOnWriteArrayList<>(canonical);
		});
	}

	private record IdentityKey<V>(List<V> recipes) {
		@Override
		public int hashCode() {
			// This follows the List.hashCode formula but uses identity hashes, staying consistent
			// with the identity equals below.
			int hash = 1;
			for (V recipe : recipes) {
				hash = 31 * hash + System.identityHashCode(recipe);
			}
			return hash;
		}

		@Override
		public boolean equals(Object other) {
			// Equality requires the same size and the same object at every position, so order
			// matters.
			if (!(other instanceof IdentityKey<?> key) || recipes.size() != key.recipes.size()) {
				return false;
			}
			for (int i = 0; i < recipes.size(); i++) {
				if (recipes.get(i) != key.recipes.get(i)) {
					return false;
				}
			}
			return true;
		}
	}
}
