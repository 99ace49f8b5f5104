// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.client.gui.implementations;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.widgets.UpgradesPanel;
import appeng.menu.SlotSemantics;
import appeng.menu.implementations.PatternProviderMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import rearth.ae2helpers.ae2helpers;

/** The provider's screen: the upgrades panel and ae2helpers' separate import-card panel. */
public class PatternProviderScreen extends AEBaseScreen<PatternProviderMenu> {
    public PatternProviderScreen(PatternProviderMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        widgets.add("upgrades", new UpgradesPanel(menu.getSlots(SlotSemantics.UPGRADE)));
        widgets.add("importupgrades", new UpgradesPanel(menu.getSlots(ae2helpers.IMPORT_UPGRADE)));
    }
}
