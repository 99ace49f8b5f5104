// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.foundation.block.connected;

import net.createmod.catnip.render.StitchedSprite;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

/** A sprite drawn with a connected-texture sheet in its place. */
public class CTSpriteShiftEntry {
    private final CTType type;
    private StitchedSprite original;
    private StitchedSprite target;

    public CTSpriteShiftEntry(CTType type) {
        this.type = type;
    }

    public void set(ResourceLocation originalLocation, ResourceLocation targetLocation) {
        this.original = new StitchedSprite(originalLocation);
        this.target = new StitchedSprite(targetLocation);
    }

    public CTType getType() {
        return type;
    }

    public TextureAtlasSprite getOriginal() {
        return original.get();
    }

    public TextureAtlasSprite getTarget() {
        return target.get();
    }
}
