// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public final class BiomeColors {
    private BiomeColors() {
    }

    public static int getAverageWaterColor(BlockAndTintGetter level, BlockPos pos) {
        return level.getWaterColor(pos);
    }
}
