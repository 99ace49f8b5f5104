// Stand-in for Mojang's blaze3d (com.mojang.blaze3d), written from the mod's callers.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int argb);

    /** Adds the vertex moved by the pose matrix. */
    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        org.joml.Vector3f moved = pose.transformPosition(x, y, z, new org.joml.Vector3f());
        return addVertex(moved.x(), moved.y(), moved.z());
    }

    default VertexConsumer setColor(int red, int green, int blue, int alpha) {
        return setColor(alpha << 24 | red << 16 | green << 8 | blue);
    }
}
