// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER,
    MUSIC,
    RECORDS,
    PLAYERS
}
