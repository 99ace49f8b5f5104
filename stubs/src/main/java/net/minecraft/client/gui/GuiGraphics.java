// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record DrawnString(Component text, int x, int y, int color) {
    }

    /** Every string drawn, in order. */
    public final List<DrawnString> drawnStrings = new ArrayList<>();

    public int drawString(Font font, Component text, int x, int y, int color) {
        drawnStrings.add(new DrawnString(text, x, y, color));
        return x + font.width(text.getString());
    }

    public record RenderedItem(ItemStack stack, int x, int y) {
    }

    private final PoseStack pose = new PoseStack();
    /** Every item drawn, in order. */
    public final List<RenderedItem> renderedItems = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        return drawString(font, Component.literal(text), x, y, color);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text.getString()) / 2, y, color);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public void renderItem(ItemStack stack, int x, int y) {
        renderedItems.add(new RenderedItem(stack, x, y));
    }

    /** The count text is drawn at the slot's lower right. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {
        if (text != null) {
            drawString(font, text, x + 17 - font.width(text), y + 9, 0xFFFFFF, true);
        }
    }
}
