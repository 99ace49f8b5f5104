// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.menu.me.crafting;

import appeng.menu.AEBaseMenu;

import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.Nullable;

/** The menu of the craft confirm screen: the plan the network worked out, once it is there. */
public class CraftConfirmMenu extends AEBaseMenu {
    private CraftingPlanSummary plan;

    public CraftConfirmMenu(int id, Inventory playerInventory) {
        super(null, id, playerInventory, null);
    }

    @Nullable
    public CraftingPlanSummary getPlan() {
        return plan;
    }

    public void setPlan(CraftingPlanSummary plan) {
        this.plan = plan;
    }
}
