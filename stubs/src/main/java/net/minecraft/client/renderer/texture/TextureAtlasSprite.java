// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A sprite stitched into an atlas: its image and the UV span it covers there. */
public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final SpriteContents contents;
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;

    /** A sprite of a 16x16 texture known by its id, at that UV span. */
    public TextureAtlasSprite(ResourceLocation name, float u0, float u1, float v0, float v1) {
        this(null, new SpriteContents(name), u0, u1, v0, v1);
    }

    /** A sprite that covers its whole atlas. */
    public TextureAtlasSprite(SpriteContents contents) {
        this(null, contents);
    }

    /** A sprite that covers the whole of its atlas. */
    public TextureAtlasSprite(ResourceLocation atlasLocation, SpriteContents contents) {
        this(atlasLocation, contents, 0.0F, 1.0F, 0.0F, 1.0F);
    }

    public TextureAtlasSprite(ResourceLocation atlasLocation, SpriteContents contents, float u0, float u1, float v0, float v1) {
        this.atlasLocation = atlasLocation;
        this.contents = contents;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    public SpriteContents contents() {
        return contents;
    }

    public ResourceLocation atlasLocation() {
        return atlasLocation;
    }

    public float getU0() {
        return u0;
    }

    public float getU1() {
        return u1;
    }

    public float getV0() {
        return v0;
    }

    public float getV1() {
        return v1;
    }
}
