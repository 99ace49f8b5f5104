// Stand-in for Touhou Lost Maid, written from the mod's callers.
package com.github.qichensn.data;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaggedDataKey;

import net.minecraft.resources.ResourceLocation;

public final class LostMaidData {
    public static final TaggedDataKey<Boolean> IS_LOST_MAID = new TaggedDataKey<>(ResourceLocation.fromNamespaceAndPath("touhou_lost_maid", "is_lost_maid"));

    private LostMaidData() {
    }
}
