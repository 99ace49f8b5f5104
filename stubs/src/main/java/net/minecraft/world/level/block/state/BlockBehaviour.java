// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    public static class Properties {
        public static Properties of() {
            return new Properties();
        }
    }
}
