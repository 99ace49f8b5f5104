// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.resources.model;

/** A model ready to draw. */
public interface BakedModel {
}
