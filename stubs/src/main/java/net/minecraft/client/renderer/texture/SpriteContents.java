// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A texture's pixels, known by the texture id. */
public class SpriteContents {
    private final ResourceLocation name;

    public SpriteContents(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation name() {
        return name;
    }
}
