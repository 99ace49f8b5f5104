// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.client.gui;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.network.PacketDistributor;
import net.p3pp3rf1y.sophisticatedstorage.network.OpenStorageInventoryPayload;

/** The settings screen's tab that goes back to the storage block's screen. */
public class BackToStorageTab {
    private final BlockPos pos;

    public BackToStorageTab(BlockPos pos) {
        this.pos = pos;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        onTabIconClicked(button);
        return true;
    }

    protected void onTabIconClicked(int button) {
        PacketDistributor.sendToServer(new OpenStorageInventoryPayload(pos));
    }
}
