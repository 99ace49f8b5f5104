// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.api.contraption.storage.item;

import java.util.Objects;
import java.util.OptionalInt;
import java.util.function.Predicate;

import com.simibubi.create.api.contraption.storage.item.menu.MountedStorageMenus;
import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/** The items of a storage block carried on a contraption. */
public abstract class MountedItemStorage implements IItemHandlerModifiable {
    public final MountedItemStorageType<? extends MountedItemStorage> type;

    protected MountedItemStorage(MountedItemStorageType<?> type) {
        this.type = Objects.requireNonNull(type);
    }

    /** Puts the contents back into the block entity when the contraption is taken apart. */
    public abstract void unmount(Level level, BlockState state, BlockPos pos, BlockEntity be);

    /** A player used the storage's block on the contraption: opens a chest menu over the storage. */
    public boolean handleInteraction(ServerPlayer player, Contraption contraption, StructureTemplate.StructureBlockInfo info) {
        Vec3 localPos = Vec3.atCenterOf(info.pos());
        Predicate<Player> stillValid = p -> isMenuValid(player, contraption, contraption.entity.toGlobalVector(localPos, 0));
        MenuProvider menu = MountedStorageMenus.createGeneric(getMenuName(info, contraption), this, stillValid, p -> {
        });
        if (menu == null) {
            return false;
        }
        OptionalInt id = player.openMenu(menu);
        if (id.isPresent()) {
            playOpeningSound(player.serverLevel(), contraption.entity.toGlobalVector(localPos, 0));
            return true;
        }
        return false;
    }

    protected Component getMenuName(StructureTemplate.StructureBlockInfo info, Contraption contraption) {
        return info.state().getBlock().getName();
    }

    /** The stand-in host plays no sounds. */
    protected void playOpeningSound(ServerLevel level, Vec3 pos) {
    }

    /** The menu stays open while the contraption exists and the player is within 8 blocks of the block. */
    public static boolean isMenuValid(ServerPlayer player, Contraption contraption, Vec3 globalPos) {
        return contraption.entity.isAlive() && player.position().distanceTo(globalPos) < 8;
    }
}
