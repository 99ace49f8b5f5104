// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final String name;
    private final String category;
    private String boundKey;
    private int clickCount;

    public KeyMapping(String name, String boundKey, String category) {
        this.name = name;
        this.boundKey = boundKey;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public void setKey(String boundKey) {
        this.boundKey = boundKey;
    }

    public Component getTranslatedKeyMessage() {
        return Component.literal(boundKey);
    }

    /** A press of the bound key, queued until consumed. */
    public void click() {
        clickCount++;
    }

    private boolean down;

    /** Whether the bound key is held down. */
    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
