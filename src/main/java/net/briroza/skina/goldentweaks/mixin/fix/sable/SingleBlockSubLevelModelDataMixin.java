/*
 * Replaces two hooks of Sable's sub-level render platform so that single-block sub-levels render
 * with NeoForge model data. Both handlers look up the model data stored at the block's position,
 * let the baked model adjust it through getModelData, and then use the result: one to tesselate
 * the block, the other to choose its render layers. Both run at the head of the targeted method
 * and always take its place.
 */
package net.briroza.skina.goldentweaks.mixin.fix.sable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.ryanhcode.sable.neoforge.platform.SableSubLevelRenderPlatformImpl;
import dev.ryanhcode.sable.sublevel.render.vanilla.SingleBlockSubLevelWrapper;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes Sable's single-block sub-level rendering pass the block's model data to the model.
 */
@Mixin(value = SableSubLevelRenderPlatformImpl.class, remap = false)
public class SingleBlockSubLevelModelDataMixin {

    /**
     * Cancelled at the end, so Sable's own tesselation never runs for these blocks.
     */
    @Inject(method = "tesselateBlock", at = @At("HEAD"), cancellable = true)
    private void gt$tesselateBlockWithModelData(
            final SingleBlockSubLevelWrapper wrapper,
            final BakedModel model,
            final BlockState state,
            final BlockPos pos,
            final PoseStack poseStack,
            final VertexConsumer consumer,
            final RandomSource random,
            final long seed,
            final int packedOverlay,
            final RenderType renderType,
            final CallbackInfo ci
    ) {
        // The tesselation path reads stored data from the wrapper's level, while the render-layer
        // path below reads it from the wrapper itself.
        final ModelData modelData =
                model.getModelData(wrapper, pos, state, wrapper.getLevel().getModelData(pos));
        // Draws the block with the flat, non-ambient-occlusion renderer; the true argument turns
        // on side checks, so faces hidden by neighbours in the wrapper are skipped.
        Minecraft.getInstance().getBlockRenderer().getModelRenderer().tesselateWithoutAO(
                wrapper, model, state, pos, poseStack, consumer, true, random, seed,
                packedOverlay, modelData, renderType
        );
        ci.cancel();
    }

    /**
     * Always sets a return value, so the original layer lookup never runs.
     */
    @Inject(method = "getRenderLayers", at = @At("HEAD"), cancellable = true)
    private void gt$getRenderLayersWithModelData(
            final SingleBlockSubLevelWrapper wrapper,
            final BakedModel model,
            final BlockState state,
            final BlockPos pos,
            final RandomSource random,
            final CallbackInfoReturnable<List<RenderType>> cir
    ) {
        final ModelData modelData = model.getModelData(wrapper, pos, state, wrapper.getModelData(pos));
        // The render types come from the model given the same adjusted data, converted to a List
        // for the caller.
        cir.setReturnValue(model.getRenderTypes(state, random, modelData).asList());
    }
}
