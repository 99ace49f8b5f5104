// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Records draw calls in the public lists; unlike Minecraft, nothing is rendered.
 */
public class GuiGraphics {
    public record DrawnString(Component text, int x, int y, int color) {
    }

    /** Every string drawn, in order. */
    public final List<DrawnString> drawnStrings = new ArrayList<>();

    public int drawString(Font font, Component text, int x, int y, int color) {
        drawnStrings.add(new DrawnString(text, x, y, color));
        return x + font.width(text.getString());
    }

    public record DrawnItem(ItemStack stack, int x, int y, float z) {
    }

    /** Every item icon drawn, in order, with the depth its model sat at. */
    public final List<DrawnItem> drawnItems = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    public void renderItem(ItemStack stack, int x, int y) {
        renderItem(null, null, stack, x, y, 0, 0);
    }

    /** Every public renderItem overload ends here; the model is drawn 150 deep over the pose. */
    private void renderItem(LivingEntity entity, Level level, ItemStack stack, int x, int y, int seed, int guiOffset) {
        if (stack.isEmpty()) {
            return;
        }
        pose.pushPose();
        pose.translate(x + 8, y + 8, 150 + guiOffset);
        drawnItems.add(new DrawnItem(stack, x, y, pose.last().pose().m32()));
        pose.popPose();
    }

    public record Blit(net.minecraft.resources.ResourceLocation texture, int x, int y, float u, float v, int width, int height) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    /** Every texture part drawn, every filled rectangle and every tooltip shown, in order. */
    public final List<Blit> blits = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<List<String>> tooltips = new ArrayList<>();
    /** The scissor areas in force, innermost last. */
    public final java.util.Deque<int[]> scissors = new java.util.ArrayDeque<>();

    public void blit(net.minecraft.resources.ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blits.add(new Blit(texture, x, y, u, v, width, height));
    }

    public void blit(net.minecraft.resources.ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, u, v, width, height));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    /**
     * The shadow flag is ignored, unlike Minecraft.
     */
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text, x, y, color);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, Component.literal(text), x, y, color);
    }

    public int drawString(Font font, net.minecraft.util.FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, Component.literal(text.text()), x, y, color);
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        tooltips.add(List.of(text.getString()));
    }

    public void renderTooltip(Font font, List<net.minecraft.util.FormattedCharSequence> lines, int x, int y) {
        tooltips.add(lines.stream().map(net.minecraft.util.FormattedCharSequence::text).toList());
    }

    /**
     * Only the hover name is listed here; Minecraft shows the stack's full tooltip lines.
     */
    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        tooltips.add(List.of(stack.getHoverName().getString()));
    }

    /** NeoForge: a tooltip with an optional picture, for the stack. */
    public void renderTooltip(Font font, List<Component> lines, java.util.Optional<net.minecraft.world.inventory.tooltip.TooltipComponent> image,
            ItemStack stack, int x, int y) {
        // The image is ignored here, where Minecraft draws it in the tooltip.
        renderComponentTooltip(font, lines, x, y);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        tooltips.add(lines.stream().map(Component::getString).toList());
    }

    /** The count and damage bar over an item icon; the stand-in draws the count as text. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        // No damage bar is drawn here, and the count sits at the corner, not at the lower right as
        // in Minecraft.
        if (stack.getCount() > 1) {
            drawString(font, Component.literal(String.valueOf(stack.getCount())), x, y, 0xFFFFFF);
        }
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissors.push(new int[] {x1, y1, x2, y2});
    }

    public void disableScissor() {
        scissors.pop();
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight,
            int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, u, v, width, height));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        return drawString(font, Component.literal(text), x, y, color);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text.getString()) / 2, y, color);
    }

    /**
     * Draws nothing here, unlike Minecraft.
     */
    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    /** The count text is drawn at the slot's lower right. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {
        // With null text nothing is drawn here; Minecraft falls back to the stack's count when it
        // is not 1.
        if (text != null) {
            drawString(font, text, x + 17 - font.width(text), y + 9, 0xFFFFFF, true);
        }
    }
}
