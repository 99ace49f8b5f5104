// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.client;

import java.util.List;

import cn.blockforge.generated.createareofreight.client.ui.RewardPreviewLayout;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Draws an order's expected rewards. */
public final class RewardDisplay {
    private RewardDisplay() {
    }

    /** The stacks a row showed and how many it left out. */
    public record Row(List<ItemStack> shown, int hidden) {
    }

    /** The label, then as many of the entries as fit, then "+N" for the rest of the total. */
    public static Row drawRow(GuiGraphics graphics, Font font, int x, int y, List<ItemStack> entries, int total, int maxWidth, boolean shadow) {
        Component label = Component.translatable("screen.create_aerofreight.expected_reward");
        RewardPreviewLayout.Layout layout = RewardPreviewLayout.inline(maxWidth, font.width(label), font.width("+" + Math.max(0, total)) + 7,
                entries.size(), total);
        graphics.drawString(font, label, x, y, 0xFFFFFF);
        List<ItemStack> shown = List.copyOf(entries.subList(0, Math.min(layout.icons(), entries.size())));
        if (total > shown.size()) {
            graphics.drawString(font, Component.literal("+" + (total - shown.size())), x + layout.width(), y, 0xFFFFFF);
        }
        return new Row(shown, Math.max(0, total - shown.size()));
    }
}
