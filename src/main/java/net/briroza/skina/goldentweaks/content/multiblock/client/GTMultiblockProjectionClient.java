/*
 * Draws a ghost preview of an unformed multiblock around its host block, toggled by right-clicking
 * the host with the projector item. Each frame, at the after-particles stage, the renderer ticks
 * the shared projection state. It drops the projection on leaving the world, changing dimension,
 * losing the host or forming the structure. It then places a scaled item render of the required
 * block in each cell. Hosts known to GTMioIcifStructures use that class's per-facing cell offsets.
 * All other hosts use a pattern from GTProjectionStructures, oriented through
 * GTChemicalReactorOrientation.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.briroza.skina.goldentweaks.compat.mioicif.GTMioIcifStructures;
import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorOrientation;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBuilder;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockPattern;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "goldentweaks", value = Dist.CLIENT)
public final class GTMultiblockProjectionClient {
    private static final float PROJECTION_SCALE = 0.625F;
    private static final double VISIBLE_RANGE_SQR = 64.0D * 64.0D;

    private GTMultiblockProjectionClient() {
    }

    @SubscribeEvent
    public static void registerReloadListeners(RegisterClientReloadListenersEvent event) {
        // The layout cache is a reload listener, so it is refilled whenever client resources
        // reload.
        event.registerReloadListener(GTProjectionStructures.INSTANCE);
    }

    /**
     * receiveCanceled lets this run even when another listener has already cancelled the click; a
     * shift-click, or any held item other than the projector, falls through to normal behaviour.
     */
    @SubscribeEvent(receiveCanceled = true)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity().isShiftKeyDown() || !event.getItemStack().is(GTMultiblockBlocks.PROJECTOR.get()))
            return;
        BlockState state = event.getLevel().getBlockState(event.getPos());
        if (!GTMultiblockBlocks.hasProjection(state)) return;
        // Only the client side toggles, but both sides cancel the event and deny block and item
        // use, so the host's own right-click action never runs while the projector is in hand.
        if (event.getLevel().isClientSide) {
            GTMultiblockProjection.toggle(event.getPos());
        }
        event.setCanceled(true);
        event.setUseBlock(TriState.FALSE);
        event.setUseItem(TriState.FALSE);
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        // With no loaded level, the stored projection is dropped instead of being kept for a later
        // world.
        if (level == null) {
            GTMultiblockProjection.clear();
            return;
        }
        GTMultiblockProjection.tick();
        BlockPos hostPos = GTMultiblockProjection.hostPos();
        if (hostPos == null) return;
        // A dimension change ends the projection instead of drawing it at the same coordinates
        // somewhere else.
        if (!level.dimension().equals(GTMultiblockProjection.dimension())) {
            GTMultiblockProjection.clear();
            return;
        }
        // An unloaded host keeps the projection alive but draws nothing this frame.
        if (!level.isLoaded(hostPos)) return;
        BlockState hostState = level.getBlockState(hostPos);
        // Hosts that GTMioIcifStructures has a layout for take the dedicated path and skip the
        // pattern lookup below.
        if (GTMioIcifStructures.available()) {
            GTMioIcifStructures.Layout siLayout = GTMioIcifStructures.layoutFor(hostState);
            if (siLayout != null) {
                drawSiProjection(level, hostPos, hostState, siLayout, event, minecraft);
                return;
            }
        }
        ResourceLocation structureId = GTMultiblockBlocks.structureForHost(hostState);
        GTMultiblockBlocks.HostOrientation orientation = GTMultiblockBlocks.hostOrientation(hostState);
        // A block that is no longer a host, or a structure that is already formed, ends the
        // projection.
        if (structureId == null || orientation == null || orientation.formed()) {
            GTMultiblockProjection.clear();
            return;
        }
        GTMultiblockPattern layout = GTProjectionStructures.INSTANCE.layout(structureId);
        // A missing layout skips only this frame and leaves the projection running.
        if (layout == null) return;
        Vec3 camera = event.getCamera().getPosition();
        // Compares the squared distance to the host's centre with 64 squared (4096), so hosts more
        // than 64 blocks away are not drawn.
        if (camera.distanceToSqr(hostPos.getX() + 0.5D, hostPos.getY() + 0.5D, hostPos.getZ() + 0.5D) > VISIBLE_RANGE_SQR)
            return;
        Direction forwards = GTChemicalReactorOrientation.patternForwards(orientation.facing());
        Direction up = GTChemicalReactorOrientation.up(orientation.facing(), orientation.roll());
        GTMultiblockPattern.Master master = layout.master();
        // The master's layer and row are passed counted from the far end, as height - 1 - layer
        // and depth - 1 - row; with height 3 and master layer 0, the helper receives 2.
        BlockPos anchor = GTChemicalReactorOrientation.frontTopLeft(hostPos, forwards, up, orientation.mirrored(),
                master.column(), layout.height() - 1 - master.layer(), layout.depth() - 1 - master.row());
        ItemRenderer itemRenderer = minecraft.getItemRenderer();
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        PoseStack pose = event.getPoseStack();
        for (int layer = 0; layer < layout.height(); layer++) {
            for (int row = 0; row < layout.depth(); row++) {
                for (int column = 0; column < layout.width(); column++) {
                    // The master cell is the host block itself, so nothing is drawn over it.
                    if (column == master.column() && layer == master.layer() && row == master.row()) continue;
                    char symbol = layout.symbolAt(column, layer, row);
                    Block ghost = GTMultiblockBuilder.casingFor(layout, symbol);
                    // Symbols that map to no casing block leave their cell empty.
                    if (ghost == null) continue;
                    BlockPos pos = GTChemicalReactorOrientation.cell(anchor, forwards, up, orientation.mirrored(),
                            layout.height(), layout.depth(), column, layer, row);
                    if (!level.isLoaded(pos)) continue;
                    pose.pushPose();
                    // Positions are made camera-relative to match the pose stack at this stage,
                    // and adding 0.5 centres the item in its cell.
                    pose.translate(pos.getX() + 0.5D - camera.x,
                            pos.getY() + 0.5D - camera.y,
                            pos.getZ() + 0.5D - camera.z);
                    // Draws each ghost at 0.625 of its normal size inside the cell.
                    pose.scale(PROJECTION_SCALE, PROJECTION_SCALE, PROJECTION_SCALE);
                    // Light is sampled at the target cell, not at the host, so each ghost matches
                    // its own surroundings.
                    int light = LevelRenderer.getLightColor(level, pos);
                    itemRenderer.renderStatic(new ItemStack(ghost), ItemDisplayContext.NONE,
                            light, OverlayTexture.NO_OVERLAY, pose, buffers, level, 0);
                    pose.popPose();
                }
            }
        }
        // Flushing the shared buffer source draws the queued ghost items now, within this stage.
        buffers.endBatch();
    }

    /**
     * Draws ghosts like the pattern path does, but the cell offsets come from the layout for the
     * host's facing and are added directly to the host position; cells that already hold the
     * required block are skipped, so only the missing parts appear.
     */
    private static void drawSiProjection(ClientLevel level, BlockPos hostPos, BlockState hostState,
                                         GTMioIcifStructures.Layout layout, RenderLevelStageEvent event,
                                         Minecraft minecraft) {
        // A formed structure ends the projection.
        if (GTMioIcifStructures.formed(hostState)) {
            GTMultiblockProjection.clear();
            return;
        }
        Vec3 camera = event.getCamera().getPosition();
        if (camera.distanceToSqr(hostPos.getX() + 0.5D, hostPos.getY() + 0.5D, hostPos.getZ() + 0.5D) > VISIBLE_RANGE_SQR)
            return;
        Direction facing = GTMioIcifStructures.facing(hostState);
        ItemRenderer itemRenderer = minecraft.getItemRenderer();
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        PoseStack pose = event.getPoseStack();
        for (GTMioIcifStructures.Cell cell : layout.cells(facing)) {
            BlockPos pos = hostPos.offset(cell.x(), cell.y(), cell.z());
            if (!level.isLoaded(pos) || level.getBlockState(pos).is(cell.block())) continue;
            pose.pushPose();
            pose.translate(pos.getX() + 0.5D - camera.x,
                    pos.getY() + 0.5D - camera.y,
                    pos.getZ() + 0.5D - camera.z);
            pose.scale(PROJECTION_SCALE, PROJECTION_SCALE, PROJECTION_SCALE);
            int light = LevelRenderer.getLightColor(level, pos);
            itemRenderer.renderStatic(new ItemStack(cell.block()), ItemDisplayContext.NONE,
                    light, OverlayTexture.NO_OVERLAY, pose, buffers, level, 0);
            pose.popPose();
        }
        buffers.endBatch();
    }
}
