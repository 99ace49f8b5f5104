// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

/** The client's side of the player's actions; what it sends to the server is kept in order. */
public class MultiPlayerGameMode {
    public record ButtonClick(int containerId, int buttonId) {
    }

    public final List<ButtonClick> buttonClicks = new ArrayList<>();

    /** Sends a menu button press to the server. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        buttonClicks.add(new ButtonClick(containerId, buttonId));
    }
}
