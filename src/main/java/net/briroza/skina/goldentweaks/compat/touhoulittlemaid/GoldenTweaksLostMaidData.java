/*
 * The maid data key GoldenTweaks adds for lost maids: set to true on a maid that was lost and has
 * been taken back, by an orb release or an altar summon. It is of the same key type as the lost
 * maid mod's own IS_LOST_MAID flag.
 */
package net.briroza.skina.goldentweaks.compat.touhoulittlemaid;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaggedDataKey;

import net.minecraft.resources.ResourceLocation;

public final class GoldenTweaksLostMaidData {
    public static final TaggedDataKey<Boolean> TAMED_LOST_MAID =
            new TaggedDataKey<>(ResourceLocation.fromNamespaceAndPath("goldentweaks", "tamed_lost_maid"));

    private GoldenTweaksLostMaidData() {
    }
}
