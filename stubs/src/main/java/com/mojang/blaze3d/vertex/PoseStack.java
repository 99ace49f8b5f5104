// Stand-in for Mojang's blaze3d (com.mojang.blaze3d), written from the mod's callers.
package com.mojang.blaze3d.vertex;

/** The stack of transforms a renderer draws with. */
public class PoseStack {
}
