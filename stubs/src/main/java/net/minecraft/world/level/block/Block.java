// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    final boolean replaceable;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        this.replaceable = properties.replaceable;
        this.defaultBlockState = new BlockState(this);
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultBlockState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }

    /** Whether a placed block may take this block's place, as air and grass do. */
    public boolean isReplaceable() {
        return replaceable;
    }

    public static class Properties {
        private boolean replaceable;

        public static Properties of() {
            return new Properties();
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }
    }
}
