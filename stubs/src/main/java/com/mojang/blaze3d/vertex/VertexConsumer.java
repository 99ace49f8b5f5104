// Stand-in for Mojang's Blaze3D (com.mojang.blaze3d), written from the mod's callers.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
