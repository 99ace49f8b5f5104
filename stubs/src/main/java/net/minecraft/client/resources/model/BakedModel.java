// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/** A model ready to draw: its faces and its particle sprite (with NeoForge's model-data forms). */
public interface BakedModel {
    TextureAtlasSprite getParticleIcon(ModelData data);

    /** The faces toward the side (null for the unculled ones). */
    List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType renderType);
}
