// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A few vanilla blocks, registered under their vanilla names. */
public final class Blocks {
    /**
     * Unlike vanilla air, which also has no collision and no loot table, air here is only marked
     * replaceable, so its hasCollision stays true and hasLootTable stays true.
     */
    public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of().replaceable()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of()));
    public static final Block GLASS = register("glass", new Block(BlockBehaviour.Properties.of()));

    private Blocks() {
    }

    public static final Block FARMLAND = register("farmland", new Block(Block.Properties.of()));
    public static final Block MELON = register("melon", new Block(Block.Properties.of()));
    public static final Block PUMPKIN = register("pumpkin", new Block(Block.Properties.of()));
    public static final Block MELON_STEM = register("melon_stem", new StemBlock(Block.Properties.of()));
    public static final Block ATTACHED_MELON_STEM = register("attached_melon_stem", new AttachedStemBlock(Block.Properties.of()));

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
