// Stand-in for Catnip (net.createmod.catnip), written from the mod's callers.
package net.createmod.catnip.render;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

/** A sprite looked up again each time its atlas is stitched. */
public class StitchedSprite {
    private static final List<StitchedSprite> ALL = new ArrayList<>();

    private final ResourceLocation location;
    private TextureAtlasSprite sprite;

    public StitchedSprite(ResourceLocation location) {
        this.location = location;
        ALL.add(this);
    }

    /** Binds every stitched sprite to the atlas's sprite of its name. */
    public static void onTextureStitchPost(TextureAtlas atlas) {
        for (StitchedSprite stitched : ALL) {
            stitched.sprite = atlas.getSprite(stitched.location);
        }
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public TextureAtlasSprite get() {
        return sprite;
    }
}
