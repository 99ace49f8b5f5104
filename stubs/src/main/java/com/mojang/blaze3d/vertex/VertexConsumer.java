// Stand-in for Mojang's blaze3d (com.mojang.blaze3d), written from the mod's callers.
package com.mojang.blaze3d.vertex;

/** Takes the vertices of what is drawn. */
public interface VertexConsumer {
}
