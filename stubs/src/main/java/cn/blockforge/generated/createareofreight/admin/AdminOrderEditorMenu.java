// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.admin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

/** The menu of the admin order editor: it carries the editor's snapshot to the client. */
public class AdminOrderEditorMenu extends AbstractContainerMenu {
    public static final MenuType<AdminOrderEditorMenu> TYPE =
            IMenuTypeExtension.create((id, inventory, data) -> new AdminOrderEditorMenu(id, readSnapshot(data)));

    private final AdminOrderEditorService.Snapshot snapshot;

    public AdminOrderEditorMenu(int containerId, AdminOrderEditorService.Snapshot snapshot) {
        super(TYPE, containerId);
        this.snapshot = snapshot;
    }

    public AdminOrderEditorService.Snapshot snapshot() {
        return snapshot;
    }

    /** Opens the editor for the player, its snapshot written into the menu's extra data. */
    public static void open(ServerPlayer player) {
        AdminOrderEditorService.Snapshot snapshot = AdminOrderEditorService.snapshot();
        player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new AdminOrderEditorMenu(id, snapshot),
                Component.translatable("screen.create_aerofreight.admin_order_editor")), data -> {
                    writeList(data, snapshot.generalRewards());
                    writeList(data, snapshot.specialRewards());
                });
    }

    private static AdminOrderEditorService.Snapshot readSnapshot(RegistryFriendlyByteBuf data) {
        return new AdminOrderEditorService.Snapshot(readList(data), readList(data));
    }

    private static void writeList(RegistryFriendlyByteBuf data, List<String> list) {
        data.writeVarInt(list.size());
        list.forEach(data::writeUtf);
    }

    private static List<String> readList(RegistryFriendlyByteBuf data) {
        int size = data.readVarInt();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(data.readUtf());
        }
        return list;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
