// Stand-in for the ApricityUI mod, written from the mod's callers.
package com.sighs.apricityui.screen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ApricityScreen extends Screen {
    public ApricityScreen(Component title) {
        super(title);
    }
}
