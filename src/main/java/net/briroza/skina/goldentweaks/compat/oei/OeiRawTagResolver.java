/*
 * Resolves item tags straight from the raw data pack files, without the registry's tag binding.
 * capture stores a ResourceManager and resets every cache when the instance changes. entries()
 * lazily builds, under the class lock, a map from each tag id to its raw entry strings. expand
 * resolves "#" references recursively, memoising results in a shared map and guarding against
 * cycles. itemsOf sorts the ids and keeps those present in the item registry. If lookups run
 * before any capture, an empty map is built and cached until a different manager is captured.
 */
package net.briroza.skina.goldentweaks.compat.oei;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;

/**
 * 物品标签的回退解析：在注册表尚未绑定 {@code tags/item} 时，直接从原始数据包读取
 * 物品标签文件并递归展开，不经过注册表的标签绑定。
 */
public final class OeiRawTagResolver {

	private static final String TAG_DIR = "tags/item";
	private static final String TAG_DIR_PREFIX = TAG_DIR + "/";
	private static final String JSON_SUFFIX = ".json";

	/**
	 * Compared by identity, so only a different instance resets the caches.
	 */
	private static volatile ResourceManager capturedManager;
	/**
	 * 标签 id → 原始成员字符串（物品 id、或 {@code #标签} 引用）。null 表示未初始化。
	 */
	private static volatile Map<ResourceLocation, List<String>> tagEntries;
	/** 标签 id → 递归展开后的物品 id 集合（内部缓存，解析按需触发且有环卫）。 */
	private static volatile Map<ResourceLocation, Set<ResourceLocation>> expanded = new ConcurrentHashMap<>();
	/**
	 * Reset by capture, so the fallback info message can log once more for each new manager.
	 */
	private static volatile boolean fallbackLogged;

	private OeiRawTagResolver() {
	}

	/**
	 * 记录资源管理器。同一实例重复调用不做任何事；换成另一个实例时清空已解析的缓存。
	 */
	public static void capture(ResourceManager resourceManager) {
		// Fast path without the lock; null is ignored, so the previous manager and caches stay.
		if (resourceManager == null || resourceManager == capturedManager) {
			return;
		}
		synchronized (OeiRawTagResolver.class) {
			// Checked again under the lock because another thread may have captured this instance
			// meanwhile.
			if (resourceManager == capturedManager) {
				return;
			}
			capturedManager = resourceManager;
			tagEntries = null;
			// The map is replaced rather than cleared, so an expand call still holding the old map
			// writes only into the discarded one.
			expanded = new ConcurrentHashMap<>();
			fallbackLogged = false;
		}
	}

	/**
	 * 原始数据包中是否定义了该物品标签。
	 */
	public static boolean hasTag(ResourceLocation tagId) {
		return entries().containsKey(tagId);
	}

	/**
	 * 展开标签（含嵌套的 {@code #标签} 引用），按 id 排序后返回注册表中存在的物品。
	 */
	public static Collection<Item> itemsOf(ResourceLocation tagId) {
		// A fresh visiting set per call, so cycle tracking starts empty for each top-level lookup.
		Set<ResourceLocation> ids = expand(tagId, new HashSet<>());
		if (ids.isEmpty()) {
			return Collections.emptySet();
		}
		List<ResourceLocation> sorted = new ArrayList<>(ids);
		// Sorting in ResourceLocation's natural order makes the output order stable; the
		// LinkedHashSet keeps that order and drops duplicates.
		Collections.sort(sorted);
		Set<Item> items = new LinkedHashSet<>();
		for (ResourceLocation id : sorted) {
			// Ids that are not registered are skipped before get is called.
			if (!BuiltInRegistries.ITEM.containsKey(id)) {
				continue;
			}
			Item item = BuiltInRegistries.ITEM.get(id);
			if (item != null) {
				items.add(item);
			}
		}
		return items;
	}

	private static Map<ResourceLocation, List<String>> entries() {
		// Double-checked read of the volatile field, so the lock is taken only while the map is
		// unbuilt.
		Map<ResourceLocation, List<String>> local = tagEntries;
		if (local != null) {
			return local;
		}
		synchronized (OeiRawTagResolver.class) {
			if (tagEntries != null) {
				return tagEntries;
			}
			// An empty result is cached too, so a failed or manager-less build is not retried
			// until capture sets a new manager.
			return tagEntries = build(capturedManager);
		}
	}

	/**
	 * 读取全部 {@code tags/item} 文件，每个资源栈从前向后依次合并 values；
	 * {@code replace=true} 会清空此前合并的条目。读取失败时返回空表。
	 */
	private static Map<ResourceLocation, List<String>> build(ResourceManager resourceManager) {
		Map<ResourceLocation, List<String>> result = new HashMap<>();
		if (resourceManager == null) {
			return result;
		}
		try {
			Map<ResourceLocation, List<Resource>> stacks = resourceManager.listResourceStacks(TAG_DIR, rl -> rl.getPath().endsWith(JSON_SUFFIX));
			for (Map.Entry<ResourceLocation, List<Resource>> stackEntry : stacks.entrySet()) {
				// Paths that are not a direct tags/item JSON name map to null and are skipped.
				ResourceLocation tagId = toTagId(stackEntry.getKey());
				if (tagId == null) {
					continue;
				}
				List<String> entries = new ArrayList<>();
				List<Resource> stack = stackEntry.getValue();
				// Iterates from the first resource in the stack to the last. A file with
				// replace=true drops everything appended before it.
				for (int i = 0; i < stack.size(); i++) {
					appendValues(stack.get(i), entries);
				}
				// A tag whose files leave no entries is still stored, so hasTag reports it as
				// present.
				result.put(tagId, entries);
			}
		} catch (Throwable t) {
			GoldenTweaks.LOGGER.warn("[GT-OEI] 读取原始 tags/item 失败，本次回退解析不可用", t);
			// Any failure drops the partial result entirely, and entries() then caches the empty
			// map.
			return new HashMap<>();
		}
		if (!result.isEmpty() && !fallbackLogged) {
			fallbackLogged = true;
			GoldenTweaks.LOGGER.info("[GT-OEI] OEI 标签校验期注册表尚未绑定 tags/item，已改用原始数据包回退解析（{} 个标签）", result.size());
		}
		return result;
	}

	private static void appendValues(Resource resource, List<String> sink) {
		try (Reader reader = resource.openAsReader()) {
			JsonElement root = JsonParser.parseReader(reader);
			if (root == null || !root.isJsonObject()) {
				return;
			}
			JsonObject json = root.getAsJsonObject();
			JsonElement replace = json.get("replace");
			// Only a JSON boolean true counts; a string "true" or a missing field keeps earlier
			// entries.
			if (replace != null && replace.isJsonPrimitive() && replace.getAsJsonPrimitive().isBoolean()
					&& replace.getAsBoolean()) {
				// Example: pack A lists [a] and a later pack B has replace=true with [b], giving
				// [b].
				sink.clear();
			}
			JsonElement values = json.get("values");
			if (values == null || !values.isJsonArray()) {
				return;
			}
			for (JsonElement element : values.getAsJsonArray()) {
				String id = readEntryId(element);
				if (id != null && !id.isBlank()) {
					sink.add(id);
				}
			}
		} catch (Exception e) {
			// 读取或解析失败的文件静默跳过。
		}
	}

	private static String readEntryId(JsonElement element) {
		if (element == null) {
			return null;
		}
		// Accepts plain strings or objects with a string "id"; other object fields are not read.
		if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
			return element.getAsString();
		}
		if (element.isJsonObject()) {
			JsonElement id = element.getAsJsonObject().get("id");
			if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isString()) {
				return id.getAsString();
			}
		}
		return null;
	}

	private static Set<ResourceLocation> expand(ResourceLocation tagId, Set<ResourceLocation> visiting) {
		Map<ResourceLocation, Set<ResourceLocation>> cache = expanded;
		Set<ResourceLocation> memo = cache.get(tagId);
		if (memo != null) {
			return memo;
		}
		if (!visiting.add(tagId)) {
			// 遇到环：返回空集，且不缓存。
			return Collections.emptySet();
		}

		Set<ResourceLocation> result = new LinkedHashSet<>();
		// An unknown tag id yields an empty set, which is cached like any other result.
		List<String> entries = entries().get(tagId);
		if (entries != null) {
			for (String entry : entries) {
				if (entry.startsWith("#")) {
					// The leading "#" is stripped; unparsable references are ignored.
					ResourceLocation nested = ResourceLocation.tryParse(entry.substring(1));
					if (nested != null) {
						result.addAll(expand(nested, visiting));
					}
					continue;
				}
				ResourceLocation itemId = ResourceLocation.tryParse(entry);
				if (itemId != null) {
					result.add(itemId);
				}
			}
		}
		// Removing the id means only tags on the current recursion path count as a cycle.
		visiting.remove(tagId);
		cache.put(tagId, result);
		return result;
	}

	private static ResourceLocation toTagId(ResourceLocation file) {
		String path = file.getPath();
		if (!path.startsWith(TAG_DIR_PREFIX) || !path.endsWith(JSON_SUFFIX)) {
			return null;
		}
		// "minecraft:tags/item/logs.json" becomes "minecraft:logs" and ".../tags/item/a/b.json"
		// becomes "ns:a/b"; "tags/item/.json" leaves an empty name and gives null.
		String sub = path.substring(TAG_DIR_PREFIX.length(), path.length() - JSON_SUFFIX.length());
		return sub.isEmpty() ? null : ResourceLocation.tryParse(file.getNamespace() + ":" + sub);
	}
}
