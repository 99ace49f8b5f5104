// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.menu.implementations;

import appeng.helpers.patternprovider.PatternProviderLogicHost;
import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantics;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;

import rearth.ae2helpers.ae2helpers;

/**
 * The provider's menu: its upgrade slots (added by appflux) and, in their own group, ae2helpers'
 * import-card slot (added by ae2helpers).
 */
public class PatternProviderMenu extends AEBaseMenu {
    public PatternProviderMenu(MenuType<?> menuType, int id, Inventory playerInventory, PatternProviderLogicHost host) {
        super(menuType, id, playerInventory, host);
        var logic = host.getLogic();
        for (int i = 0; i < logic.getUpgrades().size(); i++) {
            addSlot(new Slot(i, 187, 8 + 18 * i), SlotSemantics.UPGRADE);
        }
        for (int i = 0; i < logic.ae2helpers$getUpgradeInventory().size(); i++) {
            addSlot(new Slot(i, 187, 100 + 18 * i), ae2helpers.IMPORT_UPGRADE);
        }
    }
}
