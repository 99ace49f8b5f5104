// Stand-in for FTB Library (dev.ftb.mods.ftblibrary), written from the mod's callers.
package dev.ftb.mods.ftblibrary.ui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The game screen an FTB screen opens in. */
public class ScreenWrapper extends Screen implements IScreenWrapper {
    private final BaseScreen gui;

    public ScreenWrapper(BaseScreen gui) {
        super(Component.literal(""));
        this.gui = gui;
    }

    @Override
    public BaseScreen getGui() {
        return gui;
    }
}
