// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.client.gui;

import net.minecraft.client.gui.components.events.GuiEventListener;

/** A panel of several widgets that the screen places as one. */
public interface ICompositeWidget extends GuiEventListener {
}
