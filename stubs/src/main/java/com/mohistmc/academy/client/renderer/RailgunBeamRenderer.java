// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.client.renderer;

import com.mohistmc.academy.entity.RailgunBeamEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class RailgunBeamRenderer {
    /** The width of the last billboard drawn. */
    public float lastWidth;

    public void render(RailgunBeamEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
            int packedLight) {
        renderBillboardBeam(poseStack.last().pose(), null, entity.getStart(), entity.getLength(), entity.getDirection(), 0.2F, 1, 1, 1, 1, packedLight);
    }

    private void renderBillboardBeam(Matrix4f pose, VertexConsumer consumer, Vec3 start, double length, Vec3 direction, float width,
            float red, float green, float blue, float alpha, int packedLight) {
        lastWidth = width;
    }
}
