// Stand-in for Kaleidoscope Cookery, written from the mod's callers.
package com.github.ysbbbbbb.kaleidoscopecookery.crafting.soupbase;

import java.util.LinkedHashMap;
import java.util.Map;

import com.github.ysbbbbbb.kaleidoscopecookery.api.recipe.soupbase.ISoupBase;

import net.minecraft.resources.ResourceLocation;

public final class SoupBaseManager {
    private static final Map<ResourceLocation, ISoupBase> SOUP_BASES = new LinkedHashMap<>();

    private SoupBaseManager() {
    }

    public static void registerSoupBase(ISoupBase soupBase) {
        SOUP_BASES.put(soupBase.getName(), soupBase);
    }

    public static boolean containsSoupBase(ResourceLocation name) {
        return SOUP_BASES.containsKey(name);
    }

    public static ISoupBase getSoupBase(ResourceLocation name) {
        return SOUP_BASES.get(name);
    }
}
