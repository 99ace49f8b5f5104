// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Sprites stitched into one texture; a sprite it lacks comes back as the missing sprite. */
public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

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
        sprites.put(name, new TextureAtlasSprite(location, new SpriteContents(name, width, height)));
    }

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        TextureAtlasSprite sprite = sprites.get(name);
        return sprite != null ? sprite : new TextureAtlasSprite(location, new SpriteContents(MissingTextureAtlasSprite.getLocation(), 16, 16));
    }
}
