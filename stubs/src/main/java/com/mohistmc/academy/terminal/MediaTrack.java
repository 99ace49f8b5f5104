// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.terminal;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

public record MediaTrack(String trackId, String nameKey, String descKey, String tag, ResourceLocation texture, ResourceLocation soundId,
        int durationSeconds, Path externalSource, String externalName, String externalDescription) {
    /** A track played from a file of the player's rather than from the mod's sounds. */
    public boolean external() {
        return externalSource != null;
    }
}
