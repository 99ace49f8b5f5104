// Stand-in for NeoECOAE (cn.dancingsnow.neoecoae), written from the mod's callers.
package cn.dancingsnow.neoecoae.client.gui.crafting;

import appeng.client.gui.AEBaseScreen;
import appeng.menu.me.crafting.CraftConfirmMenu;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.fml.ModList;

/** NeoECOAE's craft confirm screen. Its "bookmark missing" button bookmarks into JEI, so it is active only with JEI. */
public class ECOCraftConfirmScreen extends AEBaseScreen<CraftConfirmMenu> {
    private final Button bookmarkMissing;
    public int jeiBookmarks;

    public ECOCraftConfirmScreen(CraftConfirmMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        bookmarkMissing = new Button(0, 0, 16, 16, Component.literal(""), button -> bookmarkMissing());
    }

    @Override
    protected void init() {
        super.init();
        addRenderableWidget(bookmarkMissing);
    }

    @Override
    protected void updateBeforeRender() {
        super.updateBeforeRender();
        bookmarkMissing.active = ModList.get().isLoaded("jei");
    }

    private void bookmarkMissing() {
        jeiBookmarks++;
    }
}
