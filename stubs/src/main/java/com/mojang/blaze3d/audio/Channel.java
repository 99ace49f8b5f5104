// Stand-in for Mojang's Blaze3D (com.mojang.blaze3d), written from the mod's callers.
package com.mojang.blaze3d.audio;

public class Channel {
    private boolean paused;

    public void pause() {
        paused = true;
    }

    public void unpause() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
