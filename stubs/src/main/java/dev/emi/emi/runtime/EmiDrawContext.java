// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.runtime;

import net.minecraft.client.gui.GuiGraphics;

/** EMI's wrapper around the game's GuiGraphics. */
public final class EmiDrawContext {
    private final GuiGraphics raw;

    private EmiDrawContext(GuiGraphics raw) {
        this.raw = raw;
    }

    public static EmiDrawContext wrap(GuiGraphics raw) {
        return new EmiDrawContext(raw);
    }

    public GuiGraphics raw() {
        return raw;
    }
}
