// Stand-in for EMI (dev.emi.emi), written from the mod's callers.
package dev.emi.emi.api;

import java.util.function.Consumer;

import dev.emi.emi.api.widget.Bounds;

import net.minecraft.client.gui.screens.Screen;

@FunctionalInterface
public interface EmiExclusionArea<T extends Screen> {
    void addExclusionArea(T screen, Consumer<Bounds> consumer);
}
