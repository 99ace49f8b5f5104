/*
 * Stops a plain, non-sneaking right-click with the projector on any block whose state has a
 * projection, cancelling it and denying both block and item use on whichever side fires it.
 * Sneaking clicks are left to GTProjectorHostHandler, which builds the structure.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "goldentweaks")
public final class GTProjectorRightClickHandler {
    private GTProjectorRightClickHandler() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity().isShiftKeyDown()) return;
        if (!event.getItemStack().is(GTMultiblockBlocks.PROJECTOR.get())) return;
        var state = event.getLevel().getBlockState(event.getPos());
        if (!GTMultiblockBlocks.hasProjection(state)) return;
        event.setCanceled(true);
        event.setUseBlock(TriState.FALSE);
        event.setUseItem(TriState.FALSE);
    }
}
