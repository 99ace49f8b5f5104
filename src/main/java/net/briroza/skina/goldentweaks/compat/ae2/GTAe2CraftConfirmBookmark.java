/*
 * Client helpers that copy AE2 crafting-plan items into EMI's favorites sidebar.
 * favoriteMissingIntoEmi reads the open craft confirm screen, converts every plan entry still
 * short of items through GTAe2EmiStacks, and favorites each convertible one. favoriteIntoEmi does
 * the same for one given stack.
 */
package net.briroza.skina.goldentweaks.compat.ae2;

import appeng.client.gui.AEBaseScreen;
import appeng.menu.me.crafting.CraftConfirmMenu;
import appeng.menu.me.crafting.CraftingPlanSummary;
import appeng.menu.me.crafting.CraftingPlanSummaryEntry;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.config.SidebarType;
import dev.emi.emi.runtime.EmiFavorites;
import dev.emi.emi.screen.EmiScreenManager;

import net.minecraft.client.Minecraft;

public final class GTAe2CraftConfirmBookmark {

    private GTAe2CraftConfirmBookmark() {
    }

    public static void favoriteMissingIntoEmi() {
        var screen = Minecraft.getInstance().screen;
        if (!(screen instanceof AEBaseScreen<?> ae)) return;
        if (!(ae.getMenu() instanceof CraftConfirmMenu menu)) return;
        CraftingPlanSummary plan = menu.getPlan();
        if (plan == null) return;

        boolean added = false;
        for (CraftingPlanSummaryEntry entry : plan.getEntries()) {
            if (entry.getMissingAmount() <= 0 || entry.getWhat() == null) continue;
            EmiStack stack = GTAe2EmiStacks.toEmiStack(entry.getWhat());
            // Keys the helper cannot map yield null or an empty stack and are dropped without
            // notice.
            if (stack == null || stack.isEmpty()) continue;
            EmiFavorites.addFavorite(stack);
            added = true;
        }
        // The favorites panel is rebuilt once after the loop, and not at all if nothing converted.
        if (added) EmiScreenManager.repopulatePanels(SidebarType.FAVORITES);
    }

    public static void favoriteIntoEmi(EmiStack stack) {
        if (stack == null || stack.isEmpty()) return;
        EmiFavorites.addFavorite(stack);
        EmiScreenManager.repopulatePanels(SidebarType.FAVORITES);
    }
}
