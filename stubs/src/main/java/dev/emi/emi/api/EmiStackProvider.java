// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api;

import dev.emi.emi.api.stack.EmiStackInteraction;

import net.minecraft.client.gui.screens.Screen;

/** Tells EMI what stack a screen shows at a point. */
@FunctionalInterface
public interface EmiStackProvider<T extends Screen> {
    EmiStackInteraction getStackAt(T screen, int x, int y);
}
