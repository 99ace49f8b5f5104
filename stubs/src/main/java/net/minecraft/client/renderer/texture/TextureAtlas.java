// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** An atlas of 16x16 sprites; each sprite asked for takes the next free cell of a 64x64 grid. */
public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    private static final int CELLS = 64;

    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        return sprites.computeIfAbsent(name, key -> {
            int cell = sprites.size();
            float u0 = (float) (cell % CELLS) / CELLS;
            float v0 = (float) (cell / CELLS) / CELLS;
            return new TextureAtlasSprite(key, u0, u0 + 1.0F / CELLS, v0, v0 + 1.0F / CELLS);
        });
    }
}
