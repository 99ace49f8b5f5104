// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api;

import dev.emi.emi.api.widget.Bounds;

import net.minecraft.client.gui.screens.Screen;

/** The area of a screen EMI keeps its panels out of. */
@FunctionalInterface
public interface EmiScreenBoundsProvider<T extends Screen> {
    Bounds getBounds(T screen);
}
