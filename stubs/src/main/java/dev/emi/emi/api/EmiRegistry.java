// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import dev.emi.emi.api.widget.Bounds;

import net.minecraft.client.gui.screens.Screen;

/** What the plugins registered: asked about every screen. */
public class EmiRegistry {
    private final List<Function<Screen, Bounds>> screenBoundsProviders = new ArrayList<>();
    private final List<EmiStackProvider<Screen>> stackProviders = new ArrayList<>();

    /** Bounds a screen occupies, so EMI's panels keep clear of them; null for none. */
    public void addGenericScreenBoundsProvider(Function<Screen, Bounds> provider) {
        screenBoundsProviders.add(provider);
    }

    public void addGenericStackProvider(EmiStackProvider<Screen> provider) {
        stackProviders.add(provider);
    }

    public List<Function<Screen, Bounds>> getGenericScreenBoundsProviders() {
        return List.copyOf(screenBoundsProviders);
    }

    public List<EmiStackProvider<Screen>> getGenericStackProviders() {
        return List.copyOf(stackProviders);
    }
}
