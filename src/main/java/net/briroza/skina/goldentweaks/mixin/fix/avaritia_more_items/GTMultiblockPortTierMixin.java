/*
 * Lets GTPortBlock decide its own port tier during MultiblockStructure.collectPorts: each store to
 * the first MultiblockPortTier local is intercepted, and for GT port blocks the value is replaced
 * by the tier GTPortBlock derives from the BlockState local, while other blocks keep the original
 * value.
 */
package net.briroza.skina.goldentweaks.mixin.fix.avaritia_more_items;

import com.llamalad7.mixinextras.sugar.Local;

import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortTier;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.structure.MultiblockStructure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * In {@link MultiblockStructure#collectPorts}, replaces the first stored
 * port tier with {@code GTPortBlock.tierOf(state)} when the block is a
 * {@link GTPortBlock}, so the tier comes from the block state.
 */
@Mixin(MultiblockStructure.class)
public abstract class GTMultiblockPortTierMixin {

    /**
     * The value returned here is what actually gets stored into the local, so the original tier is
     * discarded for GT port blocks.
     */
    @ModifyVariable(
            method = "collectPorts",
            at = @At("STORE"),
            ordinal = 0
    )
    private static MultiblockPortTier goldentweaks$portTier(
            MultiblockPortTier original,
            @Local(type = BlockState.class) BlockState state
    ) {
        Block block = state.getBlock();
        // Only GTPortBlock instances are changed; every other block keeps the tier the original
        // code computed.
        if (block instanceof GTPortBlock) {
            return GTPortBlock.tierOf(state);
        }
        return original;
    }
}
