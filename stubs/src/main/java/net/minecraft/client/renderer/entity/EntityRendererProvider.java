// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.entity;

/** Makes an entity's renderer. */
public interface EntityRendererProvider {
    /** What renderers are made with. */
    class Context {
    }
}
