// Stand-in for FTB Library (dev.ftb.mods.ftblibrary), written from the mod's callers.
package dev.ftb.mods.ftblibrary.ui;

/** The colours and textures widgets draw with. */
public class Theme {
    public static final Theme DEFAULT = new Theme();
}
