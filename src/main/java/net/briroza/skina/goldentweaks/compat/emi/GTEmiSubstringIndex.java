/*
 * Finds which stored keys contain a query substring and reports the stack number stored with each
 * match. The builder records every distinct 1-, 2- and 3-character gram of each key, with the
 * ascending entry numbers that contain it. A query of up to three characters reads one posting
 * list directly. A longer query intersects the posting lists of its 3-grams and then confirms each
 * candidate with String.contains. Entry numbers follow insertion order, which keeps every posting
 * list sorted for merging.
 */
package net.briroza.skina.goldentweaks.compat.emi;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntArrays;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectOpenCustomHashSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntConsumer;

/** 基于 1–3 字符 gram 倒排表的子串索引。 */
public final class GTEmiSubstringIndex {
	private static final int[] NO_ENTRIES = new int[0];
	private final String[] keys;
	/**
	 * stacks[i] is the value put together with keys[i]. Posting lists hold these shared indexes.
	 */
	private final int[] stacks;
	private final Long2ObjectOpenHashMap<int[]> grams;

	private GTEmiSubstringIndex(String[] keys, int[] stacks, Long2ObjectOpenHashMap<int[]> grams) {
		this.keys = keys;
		this.stacks = stacks;
		this.grams = grams;
	}

	public static Builder builder() {
		return new Builder();
	}

	public int keyCount() {
		return keys.length;
	}

	public int gramCount() {
		return grams.size();
	}

	/**
	 * Results are reported once per matching key, so a stack put under two matching keys reaches
	 * the sink twice.
	 */
	public void forEachMatch(String token, IntConsumer sink) {
		if (token.isEmpty()) {
			return;
		}
		int length = token.length();
		// Every 1-3 character substring of a key is stored as a gram, so this posting list is
		// already the exact answer and needs no check.
		if (length <= 3) {
			int[] entries = grams.get(encodeGram(token, 0, length));
			if (entries == null) {
				return;
			}
			for (int entry : entries) {
				sink.accept(stacks[entry]);
			}
			return;
		}
		// 3-grams only prove each piece occurs, not that the pieces are adjacent. For example,
		// "abcxbcd" holds both "abc" and "bcd" but not "abcd", so contains is required.
		for (int entry : candidates(token)) {
			if (keys[entry].contains(token)) {
				sink.accept(stacks[entry]);
			}
		}
	}

	/** 按倒排表长度升序对 token 的各个不同 3-gram 求交，得到候选条目。 */
	private int[] candidates(String token) {
		int length = token.length();
		// The caller only gets here when the length is over 3, so a token of length n yields n - 2
		// 3-grams, at least two.
		int maxGrams = length - 2;
		long[] gramKeys = new long[maxGrams];
		int[][] postings = new int[maxGrams][];
		int count = 0;
		for (int offset = 0; offset <= length - 3; offset++) {
			long gram = encodeGram(token, offset, 3);
			boolean duplicate = false;
			for (int i = 0; i < count; i++) {
				if (gramKeys[i] == gram) {
					duplicate = true;
					break;
				}
			}
			if (duplicate) {
				continue;
			}
			int[] entries = grams.get(gram);
			// If any 3-gram appears in no key, no key can contain the token.
			if (entries == null) {
				return NO_ENTRIES;
			}
			int at = count;
			// An insertion sort by posting length puts the shortest list first, so it seeds the
			// intersection and keeps each result small.
			while (at > 0 && postings[at - 1].length > entries.length) {
				gramKeys[at] = gramKeys[at - 1];
				postings[at] = postings[at - 1];
				at--;
			}
			gramKeys[at] = gram;
			postings[at] = entries;
			count++;
		}
		if (count == 0) {
			return NO_ENTRIES;
		}
		int[] current = postings[0];
		for (int i = 1; i < count; i++) {
			current = intersect(current, postings[i]);
			if (current.length == 0) {
				return NO_ENTRIES;
			}
		}
		return current;
	}

	/**
	 * A linear merge of two ascending lists. The output is sized to the smaller list and trimmed
	 * only when fewer values matched.
	 */
	private static int[] intersect(int[] left, int[] right) {
		int[] output = new int[Math.min(left.length, right.length)];
		int i = 0;
		int j = 0;
		int n = 0;
		while (i < left.length && j < right.length) {
			int a = left[i];
			int b = right[j];
			if (a == b) {
				output[n++] = a;
				i++;
				j++;
			} else if (a < b) {
				i++;
			} else {
				j++;
			}
		}
		return n == output.length ? output : Arrays.copyOf(output, n);
	}

	/** gram 长度放在第 48 位起，最多 3 个字符各占 16 位。 */
	private static long encodeGram(String string, int offset, int length) {
		// For "ab", the length 2 sits from bit 48, 'a' in bits 32-47 and 'b' in bits 16-31. The
		// length field keeps "ab" distinct from a 3-gram whose third char is zero.
		long gram = (long) length << 48;
		for (int i = 0; i < length; i++) {
			gram |= (long) string.charAt(offset + i) << ((2 - i) * 16);
		}
		return gram;
	}

	public static final class Builder {
		private final List<String> keys = new ArrayList<>();
		private final List<Integer> stacks = new ArrayList<>();

		private Builder() {
		}

		public void put(String key, int stack) {
			keys.add(key);
			stacks.add(stack);
		}

		public GTEmiSubstringIndex build() {
			int count = keys.size();
			String[] keyArray = keys.toArray(new String[0]);
			int[] stackArray = new int[count];
			for (int i = 0; i < count; i++) {
				stackArray[i] = stacks.get(i);
			}

			Long2ObjectOpenHashMap<IntArrayList> mutable = new Long2ObjectOpenHashMap<>();
			Long2IntOpenHashMap lastEntryByGram = new Long2IntOpenHashMap();
			// -1 can never be an entry number, since entries start at 0, so it marks a gram not
			// yet seen.
			lastEntryByGram.defaultReturnValue(-1);
			// Entries are visited in ascending order, which keeps every posting list sorted as
			// intersect requires.
			for (int entry = 0; entry < count; entry++) {
				addGrams(mutable, lastEntryByGram, keyArray[entry], entry);
			}

			// 内容相同的倒排表共用同一个数组
			Long2ObjectOpenHashMap<int[]> grams = new Long2ObjectOpenHashMap<>(mutable.size());
			ObjectOpenCustomHashSet<int[]> sharedPostings = new ObjectOpenCustomHashSet<>(IntArrays.HASH_STRATEGY);
			for (Long2ObjectMap.Entry<IntArrayList> e : mutable.long2ObjectEntrySet()) {
				// IntArrays.HASH_STRATEGY compares arrays by content, and addOrGet hands back the
				// earlier equal array when one exists.
				grams.put(e.getLongKey(), sharedPostings.addOrGet(e.getValue().toIntArray()));
			}
			return new GTEmiSubstringIndex(keyArray, stackArray, grams);
		}

		private static void addGrams(
				Long2ObjectOpenHashMap<IntArrayList> grams,
				Long2IntOpenHashMap lastEntryByGram,
				String key,
				int entry) {
			int keyLength = key.length();
			for (int gramLength = 1; gramLength <= 3 && gramLength <= keyLength; gramLength++) {
				for (int offset = 0; offset <= keyLength - gramLength; offset++) {
					long gram = encodeGram(key, offset, gramLength);
					// This skips a gram repeated within the same key, so posting lists hold no
					// duplicates. For example, "aa" occurs twice in "aaa" but is added once.
					if (lastEntryByGram.get(gram) == entry) {
						continue;
					}
					IntArrayList entries = grams.get(gram);
					if (entries == null) {
						entries = new IntArrayList();
						grams.put(gram, entries);
					}
					entries.add(entry);
					lastEntryByGram.put(gram, entry);
				}
			}
		}
	}
}
