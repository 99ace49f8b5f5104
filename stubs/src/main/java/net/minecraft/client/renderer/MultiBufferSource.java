// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** One vertex in world space after its pose, with its colour. */
    record Vertex(float x, float y, float z, int red, int green, int blue, int alpha) {
    }

    /**
     * Collects vertices per render type; endBatch draws a type's collected vertices, which the
     * stand-in keeps in drawn.
     */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<Vertex>> pending = new HashMap<>();
        public final Map<RenderType, List<Vertex>> drawn = new HashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            List<Vertex> vertices = pending.computeIfAbsent(type, key -> new ArrayList<>());
            return new VertexConsumer() {
                private Vector3f position;

                @Override
                public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
                    position = pose.transformPosition(new Vector3f(x, y, z));
                    return this;
                }

                @Override
                public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                    vertices.add(new Vertex(position.x, position.y, position.z, red, green, blue, alpha));
                    return this;
                }
            };
        }

        public void endBatch(RenderType type) {
            List<Vertex> vertices = pending.remove(type);
            if (vertices != null) {
                drawn.computeIfAbsent(type, key -> new ArrayList<>()).addAll(vertices);
            }
        }
    }
}
