/*
 * Provides the storage container menu for a Sophisticated Storage block on a contraption, keyed by
 * the contraption entity id and the block's contraption-local position. It reports no world block
 * or entity and never reloads on setting or item changes. Its openSettings call runs on both
 * sides: the client sends an action packet carrying its container id. The server opens the
 * settings menu and writes the entity id and local position for the client factory to read.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.ISyncedContainer;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;
import net.p3pp3rf1y.sophisticatedcore.util.NoopStorageWrapper;

public class SsStorageMenu extends StorageContainerMenuBase<IStorageWrapper> implements ISyncedContainer {
    /**
     * This key marks which menu sent an openSettings request.
     */
    private static final String SOURCE_CONTAINER_ID_TAG = "sourceContainerId";

    private final int contraptionEntityId;
    private final BlockPos localPos;
    /**
     * The default passes every player, so a menu never given withRangeCheck (such as the client
     * copies built in SsStorageMenus) closes only when the player dies.
     */
    private Predicate<Player> inRange = player -> true;

    public SsStorageMenu(
            MenuType<?> menuType,
            int windowId,
            Player player,
            IStorageWrapper storageWrapper,
            int contraptionEntityId,
            BlockPos localPos) {
        super(menuType, windowId, player, storageWrapper, NoopStorageWrapper.INSTANCE, -1, false);
        this.contraptionEntityId = contraptionEntityId;
        this.localPos = localPos;
    }

    /** On the server: the check that the player is still near the contraption, which must still exist. */
    SsStorageMenu withRangeCheck(Predicate<Player> inRange) {
        this.inRange = inRange;
        return this;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open while the player is alive and the range check passes; it follows the
        // contraption's current position, and fails once the contraption is gone.
        return player.isAlive() && inRange.test(player);
    }

    @Override
    protected boolean storageItemHasChanged() {
        return false;
    }

    @Override
    public Optional<BlockPos> getBlockPosition() {
        // There is no world block position or entity to report, since the storage is addressed by
        // contraption id and local position.
        return Optional.empty();
    }

    @Override
    public Optional<Entity> getEntity() {
        return Optional.empty();
    }

    @Override
    public boolean detectSettingsChangeAndReload() {
        return false;
    }

    @Override
    protected StorageUpgradeSlot instantiateUpgradeSlot(UpgradeHandler upgradeHandler, int slotIndex) {
        // The upgrade slot's change hook does nothing.
        return new StorageUpgradeSlot(this, upgradeHandler, slotIndex) {
            @Override
            protected void onUpgradeChanged() {}
        };
    }

    @Override
    public List<Integer> getSlotOverlayColors(int slot) {
        return List.of();
    }

    public void openSettings() {
        // On the client this only sends the request; the server side of this method opens the
        // menu.
        if (player.level().isClientSide()) {
            sendToServer(data -> {
                data.putString("action", "openSettings");
                data.putInt(SOURCE_CONTAINER_ID_TAG, containerId);
            });
            return;
        }

        player.openMenu(
                new SimpleMenuProvider(
                        (settingsId, inventory, menuPlayer) -> new SsStorageSettingsMenu(
                                SsStorageMenus.settingsType(),
                                settingsId,
                                menuPlayer,
                                getStorageWrapper(),
                                contraptionEntityId,
                                localPos),
                        Component.translatable("gui.sophisticatedstorage.settings.title")),
                buf -> {
                    // The write order, entity id as a varint and then the position, must match the
                    // reads in SsStorageMenus.createClientSettingsMenu.
                    buf.writeVarInt(contraptionEntityId);
                    buf.writeBlockPos(localPos);
                });
    }

    @Override
    public void handlePacket(CompoundTag data) {
        // An openSettings packet with no source id, or with another menu's id, is ignored; for
        // example, a packet with id 4 is dropped by menu 5. All other packets go to the base
        // handler.
        if ("openSettings".equals(data.getString("action"))
                && (!data.contains(SOURCE_CONTAINER_ID_TAG)
                        || data.getInt(SOURCE_CONTAINER_ID_TAG) != containerId)) {
            return;
        }
        super.handlePacket(data);
    }
}
