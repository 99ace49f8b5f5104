// Stand-in for Mojang's blaze3d (com.mojang.blaze3d), written from the mod's callers.
package com.mojang.blaze3d.platform;

public class Window {
    private int width;
    private int height;
    private boolean fullscreen;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Leaves fullscreen and sizes the window to width x height. */
    public void setWindowed(int width, int height) {
        this.fullscreen = false;
        this.width = width;
        this.height = height;
    }

    /**
     * Keys count as down only after setKeyDown marks them; Minecraft reads key state from GLFW.
     */
    private final java.util.Set<Integer> keysDown = new java.util.HashSet<>();

    public void setKeyDown(int key, boolean down) {
        if (down) {
            keysDown.add(key);
        } else {
            keysDown.remove(key);
        }
    }

    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }
}
