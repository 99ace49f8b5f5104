/*
 * Client-side cache that returns the same Entity for repeated requests with equal carried NBT. It
 * holds at most 32 entries and evicts the least recently accessed. The entity method is
 * synchronized on the class, which guards the non-thread-safe LinkedHashMap.
 */
package net.briroza.skina.goldentweaks.compat.carryon.client;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import tschipp.carryon.common.carry.CarryOnData;

public final class CarryOnCarriedEntityCache {

	private static final int MAX_ENTRIES = 32;

	// Access-ordered LRU cache of entities built from carried NBT.
	private static final Map<CompoundTag, Entity> CACHE = new LinkedHashMap<CompoundTag, Entity>(MAX_ENTRIES, 0.75F, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<CompoundTag, Entity> eldest) {
			return size() > MAX_ENTRIES;
		}
	};

	private CarryOnCarriedEntityCache() {}

	public static synchronized Entity entity(CarryOnData data, Level level) {
		CompoundTag nbt = data.getContentNbt();
		if (nbt == null) return data.getEntity(level);

		// Lookup relies on CompoundTag equality; with access order, a hit also marks the entry
		// most recent.
		Entity cached = CACHE.get(nbt);
		// A cached entity from a different level is not reused; a new one is built and replaces
		// that entry.
		if (cached != null && cached.level() == level) return cached;

		Entity created = data.getEntity(level);
		// The key is a copy, so the stored key is not the same tag object the caller holds.
		CACHE.put(nbt.copy(), created);
		return created;
	}
}
