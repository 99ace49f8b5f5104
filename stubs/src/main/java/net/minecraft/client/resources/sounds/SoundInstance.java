// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    SoundSource getSource();

    boolean isLooping();
}
