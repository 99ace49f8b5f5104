/*
 * Handles clicks made with the projector in the main hand on a GTMachineBlock. A left-click start
 * turns the host toward the clicked face, passing the sneak state to rotateHost; the server writes
 * the new state and reorients the block entity, and both sides cancel the click. A sneaking
 * right-click builds the structure on the server and reports the result in the action bar. While
 * the structure stays incomplete, it also sends the client a packet to show the projection.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import net.briroza.skina.goldentweaks.network.packet.S2CShowMultiblockProjectionPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "goldentweaks")
public final class GTProjectorHostHandler {
    private GTProjectorHostHandler() {
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Later actions of the same click are ignored, so one press rotates the host only once.
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) return;
        Player player = event.getEntity();
        if (!player.getMainHandItem().is(GTMultiblockBlocks.PROJECTOR.get())) return;
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof GTMachineBlock)) return;

        Direction face = event.getFace();
        // Without a face, the side toward the player is used: a player facing north gives SOUTH.
        if (face == null) face = player.getDirection().getOpposite();
        BlockState rotated = GTMultiblockBlocks.rotateHost(state, face, player.isShiftKeyDown());
        // A null state leaves the click uncancelled, so it goes on to normal handling.
        if (rotated == null) return;

        if (!level.isClientSide()) {
            level.setBlock(pos, rotated, Block.UPDATE_ALL);
            // reorient runs after setBlock, so the rotated state is already in the level when it
            // is called.
            if (level.getBlockEntity(pos) instanceof GTMachineBlockEntity tile) {
                tile.reorient();
            }
        }
        event.setCanceled(true);
        event.setUseBlock(TriState.FALSE);
        event.setUseItem(TriState.FALSE);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (!player.isShiftKeyDown() || !player.getMainHandItem().is(GTMultiblockBlocks.PROJECTOR.get())) {
            return;
        }
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof GTMachineBlock)) return;

        // The client only denies block use and does not cancel, so the interaction still goes on
        // to the server, where the build runs.
        if (level.isClientSide()) {
            event.setUseBlock(TriState.FALSE);
            return;
        }

        if (level.getBlockEntity(pos) instanceof GTMachineBlockEntity tile) {
            GTMultiblockBuilder.Result result = tile.buildStructure(player);
            // Only one message shows: a positive placed count first, else a positive missing
            // count; with neither, nothing is shown.
            if (result.placed() > 0) {
                player.displayClientMessage(
                        Component.translatable("gui.goldentweaks.chemical_reactor.built", result.placed()),
                        true);
            } else if (result.missing() > 0) {
                player.displayClientMessage(
                        Component.translatable("gui.goldentweaks.chemical_reactor.build_no_casing"),
                        true);
            }
            // show the projection so the player sees what is still missing
            if (result.incomplete() && player instanceof ServerPlayer sp) {
                sp.connection.send(new S2CShowMultiblockProjectionPacket(pos));
            }
            // These lines are reached only when a block entity exists; otherwise the server leaves
            // the event uncancelled.
            event.setUseBlock(TriState.FALSE);
            event.setUseItem(TriState.FALSE);
            event.setCanceled(true);
        }
    }
}
