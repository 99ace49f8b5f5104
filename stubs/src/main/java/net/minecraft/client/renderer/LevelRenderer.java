// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public final class LevelRenderer {
    /** Full light, as the stand-in world has no light engine. */
    public static final int FULL_BRIGHT = 15 << 20 | 15 << 4;

    private LevelRenderer() {
    }

    public static int getLightColor(BlockAndTintGetter level, BlockPos pos) {
        return FULL_BRIGHT;
    }
}
