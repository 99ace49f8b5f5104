// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AcademyScreen extends Screen {
    protected AcademyScreen(Component title) {
        super(title);
    }

    public static boolean isHovered(int x, int y, int width, int height, int mouseX, int mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
