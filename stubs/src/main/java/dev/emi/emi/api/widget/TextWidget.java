// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.widget;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.client.Minecraft;

/** A line of text. */
public class TextWidget extends Widget {
    private final Component text;
    private final int x;
    private final int y;
    private final int color;
    private final boolean shadow;

    public TextWidget(Component text, int x, int y, int color, boolean shadow) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.color = color;
        this.shadow = shadow;
    }

    public Component text() {
        return text;
    }

    @Override
    public Bounds getBounds() {
        // Width is six pixels per character here; EMI measures the text with the font.
        return new Bounds(x, y, text.getString().length() * 6, 9);
    }

    @Override
    public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
        draw.drawString(Minecraft.getInstance().font, text, x, y, color, shadow);
    }
}
