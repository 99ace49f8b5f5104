// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.api.contraption.storage.item.menu;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public final class MountedStorageMenus {
    /** The chest menu types by row count, one row first. */
    public static final List<MenuType<?>> GENERIC_CHEST_MENUS = List.of(MenuType.GENERIC_9x1, MenuType.GENERIC_9x2,
            MenuType.GENERIC_9x3, MenuType.GENERIC_9x4, MenuType.GENERIC_9x5, MenuType.GENERIC_9x6);

    private MountedStorageMenus() {
    }

    /** A chest menu over the handler, or null when its slots do not fill one to six whole rows. */
    public static MenuProvider createGeneric(Component name, IItemHandlerModifiable handler, Predicate<Player> stillValid,
            Consumer<Player> onClose) {
        int rows = handler.getSlots() / 9;
        if (handler.getSlots() % 9 != 0 || rows < 1 || rows > 6) {
            return null;
        }
        MenuType<?> type = GENERIC_CHEST_MENUS.get(rows - 1);
        StorageInteractionWrapper wrapper = new StorageInteractionWrapper(handler, stillValid, onClose);
        return new SimpleMenuProvider((id, inventory, player) -> new ChestMenu(type, id, inventory, wrapper, rows), name);
    }
}
