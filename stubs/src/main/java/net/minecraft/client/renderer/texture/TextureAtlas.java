// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Sprites stitched into one texture, each in the next free cell of a 64x64 grid; a sprite asked
 * for before it was stitched takes a 16x16 cell of its own.
 */
public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    private static final int CELLS = 64;

    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation location() {
        return location;
    }

    /** Stitches a sprite of the given size under its name. */
    public void stitch(ResourceLocation name, int width, int height) {
        sprites.put(name, cell(name, width, height));
    }

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        return sprites.computeIfAbsent(name, key -> cell(key, 16, 16));
    }

    private TextureAtlasSprite cell(ResourceLocation name, int width, int height) {
        int cell = sprites.size();
        float u0 = (float) (cell % CELLS) / CELLS;
        float v0 = (float) (cell / CELLS) / CELLS;
        return new TextureAtlasSprite(location, new SpriteContents(name, width, height), u0, u0 + 1.0F / CELLS, v0, v0 + 1.0F / CELLS);
    }
}
