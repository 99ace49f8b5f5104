// Stand-in for Sable (dev.ryanhcode.sable), written from the mod's callers.
package dev.ryanhcode.sable.neoforge.platform;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.ryanhcode.sable.sublevel.render.vanilla.SingleBlockSubLevelWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/** Draws sub-level blocks through the game's block renderer. */
public class SableSubLevelRenderPlatformImpl {
    public void tesselateBlock(SingleBlockSubLevelWrapper wrapper, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack,
            VertexConsumer consumer, RandomSource random, long seed, int packedOverlay, RenderType renderType) {
        Minecraft.getInstance().getBlockRenderer().getModelRenderer().tesselateWithoutAO(wrapper, model, state, pos, poseStack, consumer,
                true, random, seed, packedOverlay, ModelData.EMPTY, renderType);
    }

    public List<RenderType> getRenderLayers(SingleBlockSubLevelWrapper wrapper, BakedModel model, BlockState state, BlockPos pos,
            RandomSource random) {
        return model.getRenderTypes(state, random, ModelData.EMPTY).asList();
    }
}
