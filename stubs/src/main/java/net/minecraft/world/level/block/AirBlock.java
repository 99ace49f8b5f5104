// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block;

public class AirBlock extends Block {
    public AirBlock(Properties properties) {
        super(properties);
    }
}
