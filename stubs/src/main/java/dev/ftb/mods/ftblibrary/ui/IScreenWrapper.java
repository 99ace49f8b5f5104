// Stand-in for FTB Library (dev.ftb.mods.ftblibrary), written from the mod's callers.
package dev.ftb.mods.ftblibrary.ui;

/** A game screen that shows an FTB screen. */
public interface IScreenWrapper {
    BaseScreen getGui();
}
