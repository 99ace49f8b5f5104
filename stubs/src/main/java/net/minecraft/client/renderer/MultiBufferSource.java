// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** One vertex in world space after its pose, with its colour. */
    record Vertex(float x, float y, float z, int red, int green, int blue, int alpha) {
    }

    /**
     * One buffer per render type, kept until the batch is drawn; endBatch draws a type's
     * collected vertices, which the stand-in keeps in drawn.
     */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        public final Map<RenderType, List<Vertex>> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new BufferBuilder());
        }

        public void endBatch(RenderType type) {
            BufferBuilder buffer = buffers.remove(type);
            if (buffer != null) {
                List<Vertex> vertices = drawn.computeIfAbsent(type, key -> new ArrayList<>());
                for (int i = 0; i < buffer.positions.size(); i++) {
                    int argb = buffer.colors.get(i);
                    vertices.add(new Vertex(buffer.positions.get(i).x(), buffer.positions.get(i).y(), buffer.positions.get(i).z(),
                            argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24));
                }
            }
        }
    }
}
