/*
 * Handles right-clicks on MioIcif controller blocks made with the Projector in the main hand. On
 * the client the click is cancelled with both block and item use denied. On the server the same
 * cancellation happens after a shift+click has asked GTMioIcifStructures.build to place missing
 * blocks. build reports the placed or missing result on the player's action bar and, while the
 * structure is incomplete, sends the projection packet for the clicked position.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.briroza.skina.goldentweaks.network.packet.S2CShowMultiblockProjectionPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Projector-on-MioIcif: right-clicking a MioIcif controller while holding the Projector is consumed.
 * Shift+click builds the missing casing and, while the structure is still incomplete, sends the
 * projection to the player.
 */
@EventBusSubscriber(modid = "goldentweaks")
public final class GTMioIcifProjectorHandler {

    private GTMioIcifProjectorHandler() {}

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // The off hand's pass of the click, or anything but the Projector in the main hand, returns
        // early and leaves the click to normal handling.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!player.getMainHandItem().is(GTMultiblockBlocks.PROJECTOR.get())) return;
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState clicked = level.getBlockState(pos);
        // The host check comes after the item test, so a Projector used on any other block is also
        // left alone.
        if (!GTMultiblockBlocks.isMioIcifHost(clicked)) return;

        // The click is cancelled on both sides, so neither side runs the block's own use or the
        // Projector's item use.
        if (level.isClientSide) {
            event.setUseBlock(TriState.FALSE);
            event.setUseItem(TriState.FALSE);
            event.setCanceled(true);
            return;
        }

        // Only shift+click builds; any click with the projector is consumed.
        if (player.isShiftKeyDown()) build(level, pos, clicked, player);
        event.setUseBlock(TriState.FALSE);
        event.setUseItem(TriState.FALSE);
        event.setCanceled(true);
    }

    private static void build(Level level, BlockPos pos, BlockState clicked, Player player) {
        // Only a ServerLevel reaches the structure builder; any other level returns without
        // building or messaging.
        if (!(level instanceof ServerLevel)) return;
        GTMioIcifStructures.BuildResult result = GTMioIcifStructures.build(level, pos, clicked, player);
        // A placed count takes precedence over missing blocks. A build that placed 3 and lacked 2
        // shows the built message with 3, and the no-casing message appears only when nothing was
        // placed.
        if (result.placed() > 0) {
            player.displayClientMessage(Component.translatable(
                    "gui.goldentweaks.chemical_reactor.built", result.placed()), true);
        } else if (result.missing() > 0) {
            player.displayClientMessage(Component.translatable(
                    "gui.goldentweaks.chemical_reactor.build_no_casing"), true);
        }
        // Show the projection while the structure is still incomplete.
        if (result.incomplete() && player instanceof ServerPlayer serverPlayer) {
            // The packet carries only the controller position that was clicked.
            serverPlayer.connection.send(new S2CShowMultiblockProjectionPacket(pos));
        }
    }
}
