// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.client;

import cn.blockforge.generated.createareofreight.AdminOrderEditorPublishPayload;
import cn.blockforge.generated.createareofreight.admin.AdminOrderEditorMenu;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;
import net.minecraft.client.gui.GuiGraphics;

/** The admin order editor; publishing sends the edited snapshot to the server. */
public class AdminOrderEditorScreen extends AbstractContainerScreen<AdminOrderEditorMenu> {
    public AdminOrderEditorScreen(AdminOrderEditorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    public void publish(CompoundTag snapshot) {
        PacketDistributor.sendToServer(new AdminOrderEditorPublishPayload(snapshot));
    }

    /** Draws the screen's background; the stand-in host draws nothing. */
    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
    }
}
