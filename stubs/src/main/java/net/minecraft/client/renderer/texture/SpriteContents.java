// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A sprite's image: its name and size. */
public class SpriteContents {
    private final ResourceLocation name;
    private final int width;
    private final int height;

    /** A 16x16 texture known by its id. */
    public SpriteContents(ResourceLocation name) {
        this(name, 16, 16);
    }

    public SpriteContents(ResourceLocation name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public ResourceLocation name() {
        return name;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
