/*
 * Takes over Create's basin item rendering for items that have a reactor solid. The hook takes the
 * first unculled quad of the item's resolved model, remaps it onto the powder mask sprite in
 * powderQuad, and draws the stack through PowderModel, which keeps the original model's display
 * transforms but exposes only that quad and a fixed render type. When no template quad exists, the
 * hook returns without cancelling and Create draws the item normally.
 */
package net.briroza.skina.goldentweaks.mixin.compat.create;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Arrays;
import java.util.List;

import net.briroza.skina.goldentweaks.content.reactors.GTReactorItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws reactor powder items inside Create's basin as a single quad textured with the powder mask,
 * instead of the item's regular model. Items without a reactor solid keep Create's own rendering.
 */
@Mixin(targets = "com.simibubi.create.content.processing.basin.BasinRenderer")
public class BasinRendererPowderMixin {

    /**
     * Looked up in the block atlas, so this texture has to be stitched into that atlas for the
     * sprite to resolve.
     */
    private static final ResourceLocation POWDER_TEXTURE = ResourceLocation.fromNamespaceAndPath("goldentweaks", "item/powder/powder_mask");

    @Inject(method = "renderItem(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;IILnet/minecraft/world/item/ItemStack;)V",
            at = @At("HEAD"), cancellable = true)
    private void gt$renderPowderInBasin(PoseStack ms, MultiBufferSource buffer, int light, int overlay, ItemStack stack, CallbackInfo ci) {
        // Returning without cancelling leaves Create's own renderItem body to run for every other
        // item.
        if (GTReactorItems.solidFor(stack.getItem()) == null)
            return;

        Minecraft mc = Minecraft.getInstance();
        ItemRenderer itemRenderer = mc.getItemRenderer();
        TextureAtlasSprite sprite = mc.getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(POWDER_TEXTURE);
        // The resolved model is used both as the template quad source and as the wrapped model
        // whose transforms are reused.
        BakedModel original = itemRenderer.getModel(stack, mc.level, null, 0);

        // A null side selects the quads not bound to a cull face; only the first of them is used
        // as the template.
        List<BakedQuad> templateQuads = original.getQuads(null, null, RandomSource.create());
        BakedQuad quad = powderQuad(templateQuads, sprite);
        // With no template quad there is nothing to retexture, so Create's normal path is left to
        // run.
        if (quad == null)
            return;

        // GROUND makes the renderer apply the original model's ground transform through
        // PowderModel.applyTransform.
        itemRenderer.render(stack, ItemDisplayContext.GROUND, false, ms, buffer, light, overlay,
                new PowderModel(original, quad));
        // Cancelling only after the powder render stops Create from drawing the regular model on
        // top.
        ci.cancel();
    }

    /** Re-point the first template quad at our powder sprite, remapping its UVs from the template sprite onto the powder sprite. */
    private static BakedQuad powderQuad(List<BakedQuad> quads, TextureAtlasSprite sprite) {
        if (quads.isEmpty())
            return null;
        BakedQuad template = quads.get(0);
        int[] src = template.getVertices(); // 4 vertices; u and v at offsets 4 and 5 of each vertex
        // The copy is edited so the template quad's own vertex data stays unchanged.
        int[] dst = Arrays.copyOf(src, src.length);

        TextureAtlasSprite from = template.getSprite();
        // Spans of the template sprite in atlas UV space, used to normalise each vertex UV to 0..1
        // within that sprite.
        float fromDu = from.getU1() - from.getU0(), fromDv = from.getV1() - from.getV0();
        float toDu = sprite.getU1() - sprite.getU0(), toDv = sprite.getV1() - sprite.getV0();

        // Assumes exactly four vertices of equal size; with the vanilla block vertex format each
        // vertex is 8 ints.
        int stride = src.length / 4;
        for (int i = 0; i < 4; i++) {
            int base = i * stride;
            float u = Float.intBitsToFloat(src[base + 4]);
            float v = Float.intBitsToFloat(src[base + 5]);
            // Linear remap, e.g. template U0 0.25, U1 0.5 and u 0.375 give (0.375 - 0.25) / 0.25 =
            // 0.5, so nu lands halfway across the powder sprite.
            float nu = sprite.getU0() + (u - from.getU0()) / fromDu * toDu;
            float nv = sprite.getV0() + (v - from.getV0()) / fromDv * toDv;
            // floatToRawIntBits is the inverse of the intBitsToFloat read above, so exactly the
            // computed float is stored.
            dst[base + 4] = Float.floatToRawIntBits(nu);
            dst[base + 5] = Float.floatToRawIntBits(nv);
        }
        // rebuild the quad with the new sprite + UVs, keeping the template's direction, shading and ambient occlusion.
        return new BakedQuad(dst, 1, template.getDirection(), sprite, template.isShade(), template.hasAmbientOcclusion());
    }

    /** Renders ONLY our powder quad, keeping the original model's transforms. */
    private static final class PowderModel extends BakedModelWrapper<BakedModel> {
        private final List<BakedQuad> quads;

        private PowderModel(BakedModel original, BakedQuad quad) {
            super(original);
            this.quads = List.of(quad);
        }

        @Override
        public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand) {
            // The single powder quad is returned only for the null side and nothing for any face,
            // so it is drawn once.
            return side == null ? quads : List.of();
        }

        @Override
        public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData extraData, RenderType renderType) {
            // Same rule for the ModelData-aware overload, so both query paths see identical
            // geometry.
            return side == null ? quads : List.of();
        }

        /**
         * A single pass of this wrapper stops a multi-pass original from adding its own layers.
         */
        public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
            return List.of(this);
        }

        /**
         * A fixed cutout type replaces whatever render types the original model declares.
         */
        public List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous) {
            // the powder sprite lives in the block atlas
            return List.of(RenderType.entityCutoutNoCull(TextureAtlas.LOCATION_BLOCKS));
        }

        @Override
        public BakedModel applyTransform(ItemDisplayContext transformType, com.mojang.blaze3d.vertex.PoseStack poseStack, boolean applyLeftHandTransform) {
            // The wrapped model applies its transform to the pose stack, but this wrapper is
            // returned so the renderer keeps drawing the powder quad rather than the original
            // geometry.
            originalModel.applyTransform(transformType, poseStack, applyLeftHandTransform);
            return this;
        }

        @Override
        public TextureAtlasSprite getParticleIcon() {
            // The particle icon is the powder mask sprite, taken from the only quad this wrapper
            // holds.
            return quads.get(0).getSprite();
        }
    }
}
