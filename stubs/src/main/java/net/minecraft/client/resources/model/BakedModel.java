// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.resources.model;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

public interface BakedModel {
    List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random);

    /** NeoForge: the quads for the given model data and render type. */
    default List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType renderType) {
        return getQuads(state, side, random);
    }

    /** NeoForge: the model data this model wants at the position; by default the data the level gave. */
    default ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData) {
        return modelData;
    }

    /** NeoForge: the layers this model draws into for the model data. */
    default ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
        return ChunkRenderTypeSet.of(RenderType.solid());
    }

    /** NeoForge: applies the model's display transform for the context to the pose and returns the model to draw; the stand-in's models have no transforms. */
    default BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean applyLeftHandTransform) {
        return this;
    }

    /** The sprite of the model's particles; the stand-in's models have none unless they say so. */
    default TextureAtlasSprite getParticleIcon() {
        return null;
    }

    /** NeoForge: the particle sprite for the model data; by default the model's own. */
    default TextureAtlasSprite getParticleIcon(ModelData data) {
        return getParticleIcon();
    }
}
