// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
