// Stand-in for Mojang's blaze3d (com.mojang.blaze3d), written from the mod's callers.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/** Collects the vertices of one render type until they are drawn. */
public class BufferBuilder implements VertexConsumer {
    public final List<Vector3f> positions = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        positions.add(new Vector3f(x, y, z));
        colors.add(-1);
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        colors.set(colors.size() - 1, argb);
        return this;
    }
}
