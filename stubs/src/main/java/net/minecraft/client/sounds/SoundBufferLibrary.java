// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.sounds;

import java.util.concurrent.CompletableFuture;

import net.minecraft.resources.ResourceLocation;

/** Opens sound streams from the resource packs; the stand-in has no packs, so each opens empty. */
public class SoundBufferLibrary {
    public CompletableFuture<AudioStream> getStream(ResourceLocation location, boolean looping) {
        return CompletableFuture.completedFuture(() -> {
        });
    }
}
