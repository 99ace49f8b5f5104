// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record DrawnString(Component text, int x, int y, int color) {
    }

    /** Every string drawn, in order. */
    public final List<DrawnString> drawnStrings = new ArrayList<>();

    public int drawString(Font font, Component text, int x, int y, int color) {
        drawnStrings.add(new DrawnString(text, x, y, color));
        return x + font.width(text.getString());
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Blit(ResourceLocation texture, int x, int y, int width, int height) {
    }

    /** Every fill and every blit, in order. */
    public final List<Fill> fills = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, Component.literal(text), x, y, color);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight,
            int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, width, height));
    }
}
