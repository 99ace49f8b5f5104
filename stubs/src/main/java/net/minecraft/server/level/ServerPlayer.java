// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInNetwork;

/** A player connected to the server. */
public class ServerPlayer extends Player {
    private GameType gameMode = GameType.SURVIVAL;
    private int containerCounter;
    /** The extra data the last opened menu sent along for the client's menu factory. */
    public RegistryFriendlyByteBuf lastMenuData;
    private int permissionLevel;

    public final net.minecraft.server.network.ServerGamePacketListenerImpl connection = new net.minecraft.server.network.ServerGamePacketListenerImpl(this);

    public ServerPlayer(Level level) {
        super(level);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** Creative lets the player build instantly and fly. */
    public boolean setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        getAbilities().instabuild = gameMode == GameType.CREATIVE;
        getAbilities().mayfly = gameMode == GameType.CREATIVE || gameMode == GameType.SPECTATOR;
        // Always returns true, unlike Minecraft, which returns false when the mode is unchanged.
        return true;
    }

    @Override
    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public RegistryAccess registryAccess() {
        return level().registryAccess();
    }

    public boolean hasPermissions(int level) {
        // The level comes from setPermissionLevel, while Minecraft asks the server.
        return permissionLevel >= level;
    }

    /** The operator level the server gives this player. */
    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public boolean canInteractWithBlock(BlockPos pos, double margin) {
        // Measures from the eyes to the block centre with a fixed 4.5 reach, unlike Minecraft,
        // which uses the block's box and the player's reach attribute.
        return getEyePosition(1).distanceTo(Vec3.atCenterOf(pos)) < 4.5 + margin;
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, data -> {
        });
    }

    /** Opens the menu here and, with the extra data written, its copy on the client. */
    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != null) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
        extraData.accept(data);
        lastMenuData = new RegistryFriendlyByteBuf(data.copy(), registryAccess());
        containerMenu = menu;
        StandInNetwork.openScreen(this, menu, provider.getDisplayName(), data);
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = null;
    }
}
