// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.runtime;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.gui.screens.Screen;

/** The recipe screens to go back to. */
public final class EmiHistory {
    private static final Deque<Screen> HISTORY = new ArrayDeque<>();

    private EmiHistory() {
    }

    public static void push(Screen screen) {
        HISTORY.push(screen);
    }

    public static void clear() {
        HISTORY.clear();
    }
}
