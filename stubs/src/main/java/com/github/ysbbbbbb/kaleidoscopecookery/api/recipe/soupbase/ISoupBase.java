// Stand-in for Kaleidoscope Cookery, written from the mod's callers.
package com.github.ysbbbbbb.kaleidoscopecookery.api.recipe.soupbase;

import net.minecraft.resources.ResourceLocation;

public interface ISoupBase {
    ResourceLocation getName();
}
