// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block;

/** A melon or pumpkin stem still growing. */
public class StemBlock extends Block {
    public StemBlock(Properties properties) {
        super(properties);
    }
}
