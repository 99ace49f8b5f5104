package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.util.concurrent.ConcurrentHashMap;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.aspects.AspectList;

/**
 * Per-{@link Item} cache of object aspect tags for stacks without a data-component patch.
 * Stacks carrying a custom patch are treated as uncacheable.
 *
 * <p>Entries are stored as private copies and handed out as fresh {@link AspectList#copy} so
 * callers never share mutable aspect objects with each other or with the cache.
 */
public final class ObjectTagsCache {
    private static final ConcurrentHashMap<Item, AspectList> CACHE = new ConcurrentHashMap<>();

    /** @return an independent copy of the cached tags, or null on a miss (or if the cache is disabled). */
    public static AspectList get(ItemStack stack) {
        if (!GoldenTweaksCommonConfig.isTcObjectTagsCache() || !stack.getComponentsPatch().isEmpty()) {
            return null;
        }
        AspectList cached = CACHE.get(stack.getItem());
        return cached == null ? null : cached.copy();
    }

    /** Caches a private copy of {@code tags}; ignores stacks carrying a custom data patch. */
    public static void put(ItemStack stack, AspectList tags) {
        if (!GoldenTweaksCommonConfig.isTcObjectTagsCache() || tags == null
                || !stack.getComponentsPatch().isEmpty()) {
            return;
        }
        CACHE.putIfAbsent(stack.getItem(), tags.copy());
    }

    public static void clear() {
        CACHE.clear();
    }

    private ObjectTagsCache() {}
}
