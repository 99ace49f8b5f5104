/*
 * Two hooks on the same render method share one instance field: the HEAD hook copies the beam
 * entity's synced scale into the renderer, and the argument hook multiplies renderBillboardBeam's
 * width by it later in that same call. Because the field is written at the start of every render,
 * the width always reflects the entity currently being drawn.
 */
package net.briroza.skina.goldentweaks.mixin.feature.academy;

import com.mohistmc.academy.client.renderer.RailgunBeamRenderer;
import com.mohistmc.academy.entity.RailgunBeamEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.briroza.skina.goldentweaks.compat.academy.GTBeamScale;
import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales the Academy railgun beam renderer's visual width from the entity's
 * synced scale value. The scale is captured at render entry and applied only to
 * the width argument supplied to {@code renderBillboardBeam}.
 */
@Mixin(RailgunBeamRenderer.class)
public class RailgunBeamRendererVariantMixin {

    /**
     * Shared by every beam this renderer draws and overwritten at each render entry; the 1.0
     * default only matters before the first render.
     */
    @Unique
    private float gt$beamScale = 1.0F;

    @Inject(method = "render(Lcom/mohistmc/academy/entity/RailgunBeamEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At("HEAD"))
    private void gt$captureScale(RailgunBeamEntity entity, float entityYaw, float partialTick,
                                 PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                                 CallbackInfo ci) {
        // The cast relies on RailgunBeamScaleMixin making every RailgunBeamEntity implement
        // GTBeamScale.
        this.gt$beamScale = ((GTBeamScale) entity).gt$getBeamScale();
    }

    /**
     * Index 5 is the sixth parameter, the first float after the second Vec3, which is the one
     * scaled here as width.
     */
    @ModifyArg(method = "render(Lcom/mohistmc/academy/entity/RailgunBeamEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At(value = "INVOKE",
                    target = "Lcom/mohistmc/academy/client/renderer/RailgunBeamRenderer;renderBillboardBeam(Lorg/joml/Matrix4f;Lcom/mojang/blaze3d/vertex/VertexConsumer;Lnet/minecraft/world/phys/Vec3;DLnet/minecraft/world/phys/Vec3;FFFFFI)V"),
            index = 5)
    private float gt$scaleBeamWidth(float width) {
        // A scale of 1 passes width through unchanged; otherwise width 0.2 with scale 2.5 becomes
        // 0.5.
        return this.gt$beamScale == 1.0F ? width : width * this.gt$beamScale;
    }
}
