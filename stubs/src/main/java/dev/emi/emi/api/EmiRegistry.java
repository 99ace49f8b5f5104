// Stand-in for EMI (dev.emi.emi), written from the mod's callers.
package dev.emi.emi.api;

import net.minecraft.client.gui.screens.Screen;

public interface EmiRegistry {
    /** Areas of screens of the class that EMI's panels must keep clear of. */
    <T extends Screen> void addExclusionArea(Class<T> clazz, EmiExclusionArea<T> area);
}
