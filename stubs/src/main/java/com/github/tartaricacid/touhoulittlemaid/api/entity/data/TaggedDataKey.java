// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.api.entity.data;

import net.minecraft.resources.ResourceLocation;

/** The key of a value a maid carries in its tagged data. */
public record TaggedDataKey<T>(ResourceLocation key) {
}
