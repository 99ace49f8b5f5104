/*
 * Shrinks EMI lookup structures by copying them into open-addressing maps or by swapping in
 * singleton lists.
 */
package net.briroza.skina.goldentweaks.compat.emi;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/** EMI 索引的紧凑形态：查找表复制为开放寻址的 {@link Object2ObjectOpenHashMap}。 */
public final class GTRecipeIndexes {
	private GTRecipeIndexes() {
	}

	@NotNull
	public static <K, V> Map<K, V> compactIds(@NotNull Map<K, V> source) {
		// This returns a new map, so later changes to source do not reach it.
		return new Object2ObjectOpenHashMap<>(source);
	}

	/** 把只含一个元素的列表替换为不可变的单元素列表。 */
	public static <K, V> void compactSmallLists(@NotNull Map<K, List<V>> index) {
		// Lists of size 0 or 2+ stay as they are. A replaced list becomes unmodifiable, so later
		// adds to it fail.
		index.replaceAll((key, values) -> values.size() != 1 ? values : Collections.singletonList(values.getFirst()));
	}
}
