/*
 * The first injection runs after each updateBeforeRender and turns the bookmark-missing button
 * back on when the plan summary has an entry with a positive missing amount. The second replaces
 * the bookmarkMissing handler completely. collectMissing gathers the missing keys from the
 * summary, or from the crafting graph snapshot if the summary yields none. Each key is converted
 * to an EMI stack and added to EMI favorites, and the favorites panel is refreshed only when
 * something was added.
 */
package net.briroza.skina.goldentweaks.mixin.fix.neoecoae;

import appeng.api.stacks.AEKey;
import appeng.menu.me.crafting.CraftConfirmMenu;
import appeng.menu.me.crafting.CraftingPlanSummary;
import appeng.menu.me.crafting.CraftingPlanSummaryEntry;

import cn.dancingsnow.neoecoae.api.me.menu.ECOCraftConfirmMenuMode;
import cn.dancingsnow.neoecoae.client.gui.crafting.ECOCraftConfirmScreen;
import cn.dancingsnow.neoecoae.crafting.planner.snapshot.CraftingGraphSnapshot;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.config.SidebarType;
import dev.emi.emi.runtime.EmiFavorites;
import dev.emi.emi.screen.EmiScreenManager;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.compat.ae2.GTAe2EmiStacks;
import net.minecraft.client.gui.components.Button;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Re-enables the "Bookmark missing" button after {@code updateBeforeRender} whenever the
 * CraftConfirmMenu's plan summary contains missing entries.
 * <p>
 * Click handling is also replaced: we pull every missing {@link appeng.api.stacks.AEKey}
 * from the plan summary (or, if that yields nothing, from the crafting graph snapshot),
 * convert each via {@link GTAe2EmiStacks}, call {@code EmiFavorites.addFavorite}, and
 * repopulate the FAVORITES panel.
 */
@Mixin(value = ECOCraftConfirmScreen.class, remap = false)
public abstract class ECOCraftConfirmScreenBookmarkMixin {

    @Shadow @Final private Button bookmarkMissing;

    @Inject(method = "updateBeforeRender()V", at = @At("TAIL"))
    private void goldentweaks$enableBookmarkWhenPlanMissing(CallbackInfo ci) {
        // This only ever switches the button on, never off, and it skips the plan scan when the
        // button is absent or already active.
        if (bookmarkMissing == null || bookmarkMissing.active) return;
        // The double cast through Object lets the mixin call the target screen's getMenu and treat
        // the result as a CraftConfirmMenu.
        CraftConfirmMenu menu = (CraftConfirmMenu) (Object) ((ECOCraftConfirmScreen) (Object) this).getMenu();
        CraftingPlanSummary plan = menu.getPlan();
        if (plan == null) return;
        boolean hasMissing = plan.getEntries().stream()
                .anyMatch(entry -> entry.getMissingAmount() > 0);
        if (hasMissing) {
            bookmarkMissing.active = true;
        }
    }

    @Inject(method = "bookmarkMissing()V", at = @At("HEAD"), cancellable = true)
    private void goldentweaks$favoriteMissingIntoEmi(CallbackInfo ci) {
        CraftConfirmMenu menu = (CraftConfirmMenu) (Object) ((ECOCraftConfirmScreen) (Object) this).getMenu();
        List<AEKey> missing = collectMissing(menu);
        int added = 0;
        for (AEKey key : missing) {
            EmiStack stack = GTAe2EmiStacks.toEmiStack(key);
            // Keys with no EMI counterpart, or whose stack is empty, are skipped and not counted.
            if (stack == null || stack.isEmpty()) continue;
            EmiFavorites.addFavorite(stack);
            added++;
        }
        // For example, three missing keys where only one converts give added = 1, which still
        // triggers a refresh. Zero additions leave the panel untouched.
        if (added > 0) {
            EmiScreenManager.repopulatePanels(SidebarType.FAVORITES);
        }
        // The cancel runs even when nothing was added, so the screen's own bookmarkMissing body
        // never executes.
        ci.cancel();
    }

    private static List<AEKey> collectMissing(CraftConfirmMenu menu) {
        List<AEKey> missing = new ArrayList<>();
        CraftingPlanSummary plan = menu.getPlan();
        if (plan != null) {
            for (CraftingPlanSummaryEntry entry : plan.getEntries()) {
                if (entry.getMissingAmount() > 0 && entry.getWhat() != null) {
                    missing.add(entry.getWhat());
                }
            }
        }
        // The snapshot is used only when the summary produced no keys, either because there is no
        // plan or because no entry is short. Only menus implementing ECOCraftConfirmMenuMode offer
        // it.
        if (missing.isEmpty() && menu instanceof ECOCraftConfirmMenuMode mode) {
            CraftingGraphSnapshot snapshot = mode.neoecoae$getCraftingGraphSnapshot();
            if (snapshot != null) {
                for (CraftingGraphSnapshot.MaterialNode node : snapshot.nodes()) {
                    // signum() > 0 keeps only positive BigInteger shortfalls, so nodes with zero
                    // or negative missing amounts are ignored.
                    if (node.missingBigInteger().signum() > 0 && node.key() != null) {
                        missing.add(node.key());
                    }
                }
            }
        }
        // The list may be empty, and the caller then adds no favorites.
        return missing;
    }
}
