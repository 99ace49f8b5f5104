/*
 * Intercepts MountedStorageMenus.createGeneric so that an item handler with 1 to 54 slots, but not
 * a multiple of nine, still gets a chest menu. The handler is wrapped in a PaddedStorageContainer
 * rounded up to whole rows, and the returned provider builds a ChestMenu of that row count's
 * generic menu type; any other size goes to the original method.
 */
package net.briroza.skina.goldentweaks.mixin.fix.create;

import com.simibubi.create.api.contraption.storage.item.menu.MountedStorageMenus;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.PaddedStorageContainer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MountedStorageMenus.class)
public abstract class MountedStorageMenusMixin {

    // 槽位数不是 9 的倍数时，补齐到整行后使用通用箱子菜单
    @Inject(method = "createGeneric", at = @At("HEAD"), cancellable = true)
    private static void gt$padNonMultipleOfNine(
            Component name, IItemHandlerModifiable handler,
            Predicate<Player> stillValid, Consumer<Player> onClosed,
            CallbackInfoReturnable<MenuProvider> cir
    ) {
        int slots = handler.getSlots();
        // Sizes of zero or less, exact multiples of nine, and anything above six rows are left to
        // the original method.
        if (slots <= 0 || slots % 9 == 0 || slots > 54) return;

        // This is ceiling division: 20 slots give (20 + 8) / 9 = 3 rows, which pad to 27.
        int rows = (slots + 8) / 9;
        int paddedSize = rows * 9;
        // Past the guard, rows is 1 to 6, so the index is 0 to 5.
        MenuType<?> menuType = MountedStorageMenus.GENERIC_CHEST_MENUS.get(rows - 1);

        // The container shows paddedSize slots over the handler and carries the stillValid and
        // onClosed callbacks.
        PaddedStorageContainer container = new PaddedStorageContainer(
                handler, paddedSize, stillValid, onClosed
        );

        // Each menu opened through this provider shares the one container built above.
        cir.setReturnValue(new SimpleMenuProvider(
                (id, inv, player) -> new ChestMenu(menuType, id, inv, container, rows),
                name
        ));
    }
}
