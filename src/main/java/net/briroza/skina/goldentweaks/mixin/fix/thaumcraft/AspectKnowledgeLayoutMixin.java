/*
 * Takes over Thaumcraft's aspect knowledge page. The page's entries are copied, sorted by a
 * computed tier and then by tag, and laid out two per row. Each entry shows its large aspect tag,
 * its tier number, and its name. It also shows either a primal label or its first two components
 * with small names. While drawing, the entry under the mouse is remembered, and after the loop
 * ThaumonomiconAspectSources draws that aspect's source list at that row. The original method is
 * cancelled whenever a page is given.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.briroza.skina.goldentweaks.compat.thaumcraft.ThaumonomiconAspectSources;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.client.gui.AspectGuiRenderer;
import thaumcraft.client.gui.thaumonomicon.ResearchPageRenderer;
import thaumcraft.common.research.ResearchAspectPageLayout;

/** Replaces the aspect knowledge page with a two-column grid while reusing Thaumcraft's aspect renderer. */
@Mixin(value = ResearchPageRenderer.class, remap = false)
public abstract class AspectKnowledgeLayoutMixin {
    /**
     * Horizontal offset of the second column; entry i uses column i % 2.
     */
    @Unique private static final int GT_COLUMN_STEP = 84;
    /**
     * Vertical offset between rows; entry i uses row i / 2.
     */
    @Unique private static final int GT_ROW_STEP = 48;
    /**
     * Side of the large aspect icon, used to centre the name and to size the hover box.
     */
    @Unique private static final int GT_ASPECT_SIZE = 32;
    @Unique private static final int GT_COMPONENT_SIZE = 17;
    @Unique private static final float GT_COMPONENT_NAME_SCALE = 0.75F;
    @Unique private static final int GT_NAME_COLOR = 0x507060;
    @Unique private static final int GT_COMPONENT_COLOR = 0xAAAAAA;
    @Unique private static final int GT_PRIMAL_COLOR = 0x507060;

    /**
     * The renderer's mouse position, compared against each icon to find the hovered entry.
     */
    @Shadow private int mouseX;
    @Shadow private int mouseY;

    @Shadow protected abstract void drawLargeAspectTag(GuiGraphics graphics, Aspect aspect, int amount, int x, int y);

    @Inject(method = "drawAspectKnowledgePage", at = @At("HEAD"), cancellable = true)
    private void gt$drawAspectKnowledgePage(GuiGraphics graphics, ResearchAspectPageLayout.Page page, int x, int y, int width, Player player, CallbackInfo ci) {
        // A null page is not cancelled, so the original method handles it.
        if (page == null) return;
        // Sorting a copy leaves the page's own entry list in its original order.
        List<ResearchAspectPageLayout.Entry> entries = new ArrayList<>(page.entries());
        // Sort by component tree depth, then by aspect tag.
        entries.sort(Comparator.comparingInt((ResearchAspectPageLayout.Entry entry) -> gt$tier(entry.aspect()))
                .thenComparing(entry -> entry.aspect().tag()));

        Font font = Minecraft.getInstance().font;
        Aspect hovered = null;
        int hoveredY = 0;
        for (int i = 0; i < entries.size(); i++) {
            ResearchAspectPageLayout.Entry entry = entries.get(i);
            Aspect aspect = entry.aspect();
            // Example: entry 3 lands in column 1, row 1, at x + 84, y + 48.
            int ex = x + (i % 2) * GT_COLUMN_STEP;
            int ey = y + (i / 2) * GT_ROW_STEP;
            drawLargeAspectTag(graphics, aspect, entry.amount(), ex, ey);

            String tier = Integer.toString(gt$tier(aspect));
            graphics.pose().pushPose();
            // The z shift of 200 draws the tier digit in front of the icon drawn just before it.
            graphics.pose().translate(0.0F, 0.0F, 200.0F);
            graphics.drawString(font, tier, ex + 2, ey + 2, 0xFFFFFF, true);
            graphics.pose().popPose();

            String name = aspect.displayName().getString();
            // Centres the name under the 32 px icon: a 20 px wide name starts at ex + 16 - 10 = ex
            // + 6.
            graphics.drawString(font, name, ex + GT_ASPECT_SIZE / 2 - font.width(name) / 2, ey + GT_ASPECT_SIZE + 4, GT_NAME_COLOR, false);

            // Primal entries show a label instead of components. A non-primal entry with fewer
            // than two components shows neither.
            if (entry.primal()) {
                String primal = Component.translatable("tc.aspect.primal").getString();
                graphics.drawString(font, primal, ex + 56 - font.width(primal) / 2, ey + 12, GT_PRIMAL_COLOR, false);
            } else if (entry.components().size() >= 2) {
                Aspect first = entry.components().get(0);
                Aspect second = entry.components().get(1);
                // Components sit to the right of the icon at ex + 36 and ex + 64, with a plus
                // between them. Their names are centred 8 px past each x, under the 17 px icons.
                AspectGuiRenderer.draw(graphics, first, ex + 36, ey + 4, GT_COMPONENT_SIZE, 1.0F);
                graphics.drawString(font, "+", ex + 56, ey + 14, GT_COMPONENT_COLOR, false);
                AspectGuiRenderer.draw(graphics, second, ex + 64, ey + 4, GT_COMPONENT_SIZE, 1.0F);
                gt$drawComponentName(graphics, font, first, ex + 44, ey + 30);
                gt$drawComponentName(graphics, font, second, ex + 72, ey + 30);
            }

            // The hover box is the icon inset by 2 px on each side, a 28×28 square from ex + 2, ey
            // + 2.
            if (mouseX >= ex + 2 && mouseX < ex + 2 + GT_ASPECT_SIZE - 4
                    && mouseY >= ey + 2 && mouseY < ey + 2 + GT_ASPECT_SIZE - 4) {
                hovered = aspect;
                hoveredY = ey;
            }
        }
        // Show the source list for the hovered aspect at its row.
        if (hovered != null) {
            // Drawn after the loop, so no later entry paints over the list.
            ThaumonomiconAspectSources.render(graphics, hovered, x, hoveredY, width, player);
        }
        ci.cancel();
    }

    @Unique
    private static void gt$drawComponentName(GuiGraphics graphics, Font font, Aspect aspect, int centerX, int y) {
        String name = aspect.displayName().getString();
        graphics.pose().pushPose();
        graphics.pose().translate(centerX, y, 0.0F);
        graphics.pose().scale(GT_COMPONENT_NAME_SCALE, GT_COMPONENT_NAME_SCALE, 1.0F);
        graphics.drawString(font, name, -font.width(name) / 2, 0, GT_NAME_COLOR, false);
        graphics.pose().popPose();
    }

    @Unique
    private static int gt$tier(Aspect aspect) {
        if (aspect.isPrimal()) return 1;
        int max = 1;
        for (Aspect component : aspect.components()) {
            max = Math.max(max, gt$tier(component));
        }
        return max + 1;
    }
}
