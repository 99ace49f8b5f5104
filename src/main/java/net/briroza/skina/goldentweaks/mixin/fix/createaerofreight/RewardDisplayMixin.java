/*
 * Changes the reward row so that, when more rewards exist than fit, it shows a timed page of them.
 * Before drawRow runs, it works out how many icons fit using the same inline layout, then replaces
 * the entry list with the page GTRewardSelection selects for the time since the current screen
 * appeared.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createaerofreight;

import cn.blockforge.generated.createareofreight.client.RewardDisplay;
import cn.blockforge.generated.createareofreight.client.ui.RewardPreviewLayout;

import java.util.List;

import net.briroza.skina.goldentweaks.compat.createaerofreight.GTRewardSelection;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = RewardDisplay.class, remap = false)
public abstract class RewardDisplayMixin {
    /**
     * Shared by every row drawn, and compared by identity, so all rows on one screen use the same
     * start time and page together.
     */
    @Unique private static Screen gt$screen;
    @Unique private static long gt$openedAt;

    // Pages through the entries over time, restarting whenever a different screen is shown.
    @ModifyVariable(method = "drawRow(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/gui/Font;IILjava/util/List;IIZ)Lcn/blockforge/generated/createareofreight/client/RewardDisplay$Row;", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static List<ItemStack> gt$rotate(List<ItemStack> entries, GuiGraphics graphics, Font font, int x, int y, List<ItemStack> snapshot, int total, int maxWidth, boolean shadow) {
        // The available width is reduced by the label and by a "+N" counter plus 7 pixels; a
        // negative total is shown as "+0".
        int capacity = RewardPreviewLayout.inline(maxWidth,
                font.width(Component.translatable("screen.create_aerofreight.expected_reward")),
                font.width("+" + Math.max(0, total)) + 7, snapshot.size(), total).icons();
        Screen screen = Minecraft.getInstance().screen; long now = Util.getMillis();
        // A null screen counts as a screen too, so closing all screens also resets the start time.
        if (gt$screen != screen) { gt$screen = screen; gt$openedAt = now; }
        return GTRewardSelection.page(entries, capacity, now - gt$openedAt);
    }
}
