/*
 * Registers the two menu types used for contraption-mounted storage and builds their client-side
 * menus from the open-menu buffer. Each factory reads the contraption entity id and local
 * position, then resolves the storage wrapper from the client's copy of the contraption. If that
 * fails, it falls back to a no-op wrapper so the menu still opens.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.util.NoopStorageWrapper;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;

public final class SsStorageMenus {

    /**
     * The entries exist only after MENU_TYPES is registered on the mod event bus; storageType and
     * settingsType must not be called before that.
     */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "goldentweaks");

    public static final DeferredHolder<MenuType<?>, MenuType<SsStorageMenu>> STORAGE = MENU_TYPES.register(
            "ss_storage",
            () -> IMenuTypeExtension.create(SsStorageMenus::createClientMenu));

    public static final DeferredHolder<MenuType<?>, MenuType<SsStorageSettingsMenu>> SETTINGS = MENU_TYPES.register(
            "ss_storage_settings",
            () -> IMenuTypeExtension.create(SsStorageMenus::createClientSettingsMenu));

    private SsStorageMenus() {}

    public static MenuType<?> storageType() {
        return STORAGE.get();
    }

    public static MenuType<?> settingsType() {
        return SETTINGS.get();
    }

    private static SsStorageMenu createClientMenu(int windowId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // Reads in the same order the server writes: varint entity id, then block position.
        int contraptionEntityId = buf.readVarInt();
        BlockPos localPos = buf.readBlockPos();
        return new SsStorageMenu(
                storageType(),
                windowId,
                inventory.player,
                resolveClientWrapper(inventory, contraptionEntityId, localPos),
                contraptionEntityId,
                localPos);
    }

    private static SsStorageSettingsMenu createClientSettingsMenu(
            int windowId,
            Inventory inventory,
            RegistryFriendlyByteBuf buf) {
        int contraptionEntityId = buf.readVarInt();
        BlockPos localPos = buf.readBlockPos();
        return new SsStorageSettingsMenu(
                settingsType(),
                windowId,
                inventory.player,
                resolveClientWrapper(inventory, contraptionEntityId, localPos),
                contraptionEntityId,
                localPos);
    }

    /**
     * Looks up the contraption entity by id in the client level, then the block entity at localPos
     * in the client contraption. An entity that is missing or not a contraption, or a block entity
     * that is not a storage, yields NoopStorageWrapper.INSTANCE.
     */
    private static IStorageWrapper resolveClientWrapper(
            Inventory inventory,
            int contraptionEntityId,
            BlockPos localPos) {
        if (inventory.player.level().getEntity(contraptionEntityId) instanceof AbstractContraptionEntity contraption) {
            BlockEntity be = contraption.getContraption()
                    .getOrCreateClientContraptionLazy()
                    .getBlockEntity(localPos);
            if (be instanceof StorageBlockEntity storageBlockEntity) {
                return storageBlockEntity.getStorageWrapper();
            }
        }
        return NoopStorageWrapper.INSTANCE;
    }
}
