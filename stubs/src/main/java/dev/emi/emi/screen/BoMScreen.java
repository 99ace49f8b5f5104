// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.screen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;

/** EMI's bill-of-materials screen, opened over a container screen. */
public class BoMScreen extends Screen {
    public AbstractContainerScreen<?> old;

    public BoMScreen(AbstractContainerScreen<?> old) {
        super(Component.literal("EMI BoM"));
        this.old = old;
    }
}
