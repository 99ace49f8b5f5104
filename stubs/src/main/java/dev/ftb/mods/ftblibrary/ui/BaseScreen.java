// Stand-in for FTB Library (dev.ftb.mods.ftblibrary), written from the mod's callers.
package dev.ftb.mods.ftblibrary.ui;

/** The root panel of an FTB screen. */
public class BaseScreen extends Panel {
    public BaseScreen() {
        super(null);
    }
}
