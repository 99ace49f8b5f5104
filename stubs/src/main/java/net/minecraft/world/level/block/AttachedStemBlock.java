// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block;

/** A stem bent towards the fruit it grew. */
public class AttachedStemBlock extends Block {
    public AttachedStemBlock(Properties properties) {
        super(properties);
    }
}
