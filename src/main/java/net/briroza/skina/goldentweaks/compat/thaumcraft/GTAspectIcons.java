/*
 * Draws the aspect named by a reaction-entry tag at a GUI position, checking for the cosmic entry
 * before looking the tag up in Thaumcraft. The boolean result tells the caller whether anything
 * was drawn.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import net.minecraft.client.gui.GuiGraphics;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.client.gui.AspectGuiRenderer;

/**
 * Draws a reaction-entry aspect as a single 16px icon through Thaumcraft's
 * aspect renderer, or the cosmic icon stack for the cosmic entry. Returns
 * false when the entry isn't a known aspect or Thaumcraft itself is absent,
 * so the caller can fall back to its own icon rendering.
 */
public final class GTAspectIcons {

    private GTAspectIcons() {}

    public static boolean draw(GuiGraphics graphics, String tag, int x, int y) {
        if (tag == null) {
            return false;
        }
        try {
            if (GTAspectEntry.isCosmic(tag)) {
                // The cosmic entry is tested first, so it never goes through Thaumcraft's aspect
                // lookup.
                graphics.renderItem(GTThaumcraftAdditionalItems.cosmicIconStack(), x, y);
                return true;
            }
            var aspect = Aspect.getAspect(tag);
            if (aspect == null) {
                return false;
            }
            // Size 16 at scale 1.0 matches the footprint of the item icon drawn for the cosmic
            // case.
            AspectGuiRenderer.draw(graphics, aspect, x, y, 16, 1.0F);
            return true;
        } catch (NoClassDefFoundError absent) {
            return false;
        }
    }
}
