// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi;

import dev.emi.emi.runtime.EmiDrawContext;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class EmiRenderHelper {
    private EmiRenderHelper() {
    }

    /** Draws an amount at the bottom right of a slot. */
    public static void renderAmount(EmiDrawContext context, int x, int y, Component amount) {
        context.raw().drawString(Minecraft.getInstance().font, amount, x + 17 - Minecraft.getInstance().font.width(amount), y + 9, 0xFFFFFF, true);
    }
}
