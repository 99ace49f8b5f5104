package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tb.common.block.RedlonStemBlock;

import thaumcraft.common.lib.utils.CropUtils;

/**
 * Teaches Thaumcraft about the melon family: {@link RedlonStemBlock} stems count as grown only when something is
 * attached; blocks tagged {@code goldentweaks:melon_fruits} count as grown, while all other stems stay ungrown.
 */
@Mixin(value = CropUtils.class, remap = false)
public abstract class CropUtilsMixin {

    /**
     * The tag id is fixed; blocks listed in goldentweaks:melon_fruits count as grown crops.
     */
    @Unique
    private static final TagKey<Block> gt$MELON_FRUITS = BlockTags.create(ResourceLocation.fromNamespaceAndPath(
            "goldentweaks",
            "melon_fruits"
    ));

    /**
     * The checks run in order, and the first match decides the result. A block that matches none
     * of them falls through to Thaumcraft's own check.
     */
    @Inject(method = "isGrownCrop", at = @At("HEAD"), cancellable = true)
    private static void gt$melonFamily(final LevelReader level, final BlockPos pos, final CallbackInfoReturnable<Boolean> cir) {
        final BlockState state = level.getBlockState(pos);
        final Block block = state.getBlock();

        // Any attachment value other than NONE counts as grown.
        if (block instanceof RedlonStemBlock) {
            cir.setReturnValue(state.getValue(RedlonStemBlock.ATTACHMENT)
                    != RedlonStemBlock.Attachment.NONE);
            return;
        }

        // The tag is checked before the stem test, so a tagged block whose path ends in "_stem"
        // still counts as grown.
        if (state.is(gt$MELON_FRUITS)) {
            cir.setReturnValue(true);
            return;
        }

        // Any stem block (vanilla Stem/AttachedStem, or any block whose registry path ends in
        // "_stem") is ungrown.
        if (gt$isStem(block)) {
            // Returning false here means Thaumcraft's own check never runs for stems.
            cir.setReturnValue(false);
        }
    }

    @Unique
    private static boolean gt$isStem(final Block block) {
        if (block instanceof StemBlock || block instanceof AttachedStemBlock) return true;
        final ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        // An unregistered block with a null key is not treated as a stem.
        return id != null && id.getPath().endsWith("_stem");
    }
}
