// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(Block.Properties.of().replaceable());

    private Blocks() {
    }
}
