// Stand-in for Thaumic Bases (tb), written from the mod's callers.
package tb.common.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Sweed, a crop planted on Thaumic Bases' own soil. */
public class SweedCropBlock extends Block {
    /** Thaumic Bases' own soil, the block sweed seeds are planted on. */
    public static final Block SOIL = BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("thaumicbases", "sweed_soil"),
            new Block(Block.Properties.of()));

    public SweedCropBlock(Properties properties) {
        super(properties);
    }

    public static boolean isSweedSoil(BlockState state) {
        return state.is(SOIL);
    }
}
