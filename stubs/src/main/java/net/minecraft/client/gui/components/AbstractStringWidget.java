// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public abstract class AbstractStringWidget extends AbstractWidget {
    private final Font font;

    public AbstractStringWidget(int x, int y, int width, int height, Component message, Font font) {
        super(x, y, width, height, message);
        this.font = font;
    }

    protected final Font getFont() {
        return font;
    }
}
