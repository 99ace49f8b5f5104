// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.block.prefab;

import mekanism.common.tier.FactoryTier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A factory block of one tier. */
public class BlockFactory extends Block {
    public final FactoryTier tier;

    public BlockFactory(FactoryTier tier) {
        super(BlockBehaviour.Properties.of());
        this.tier = tier;
    }
}
