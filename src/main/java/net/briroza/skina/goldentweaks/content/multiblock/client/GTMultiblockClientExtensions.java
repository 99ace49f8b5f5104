/*
 * Supplies colour tint handlers for the multiblock's control-circuit items and for every port item
 * and port block, registered on the client when the colour-handler events fire. Each handler tints
 * only layer 0 of a model and returns opaque white for every other layer, which leaves those
 * textures unchanged. Control circuits each use a fixed colour. Ports take the colour of their
 * tier through tintOf, so every mode of one tier shares the same ring colour.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortTier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

@EventBusSubscriber(modid = "goldentweaks", value = Dist.CLIENT)
public final class GTMultiblockClientExtensions {
    private static final int CONTROL_CIRCUIT_BASE_TINT = 0xFFC9C9C9;
    private static final int CONTROL_CIRCUIT_OVERCLOCK_4_2_TINT = 0xFF90CCF8;
    private static final int CONTROL_CIRCUIT_PARALLEL_1_TINT = 0xFF74CD80;
    private static final int CONTROL_CIRCUIT_PARALLEL_4X_TINT = 0xFF74CD80;
    /**
     * Model tint index that receives the colour; only quads using this index are recoloured.
     */
    private static final int TINT_RING = 0;

    private GTMultiblockClientExtensions() {
    }

    /**
     * Tier MAX returns opaque white, so its ring keeps its own texture colours. Other tiers OR in
     * 0xFF000000, which turns a colour given as plain RGB into a fully opaque one instead of a
     * transparent one.
     */
    private static int tintOf(GTPortTier tier) {
        if (tier == GTPortTier.MAX) return 0xFFFFFFFF;
        return 0xFF000000 | tier.colour();
    }

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        event.register((stack, tintIndex) -> tintIndex == TINT_RING ? CONTROL_CIRCUIT_BASE_TINT : 0xFFFFFFFF,
                GTMultiblockBlocks.CONTROL_CIRCUIT_BASE.get());
        event.register((stack, tintIndex) -> tintIndex == TINT_RING ? CONTROL_CIRCUIT_OVERCLOCK_4_2_TINT : 0xFFFFFFFF,
                GTMultiblockBlocks.CONTROL_CIRCUIT_OVERCLOCK_4_2.get());
        event.register((stack, tintIndex) -> tintIndex == TINT_RING ? CONTROL_CIRCUIT_PARALLEL_1_TINT : 0xFFFFFFFF,
                GTMultiblockBlocks.CONTROL_CIRCUIT_PARALLEL_1.get());
        event.register((stack, tintIndex) -> tintIndex == TINT_RING ? CONTROL_CIRCUIT_PARALLEL_4X_TINT : 0xFFFFFFFF,
                GTMultiblockBlocks.CONTROL_CIRCUIT_PARALLEL_4X.get());
        // Walks the nested port map (outer value, then mode map, then tier map) and registers one
        // handler per item, capturing that item's tier.
        GTMultiblockBlocks.PORT_ITEMS.values().forEach(modes -> modes.values().forEach(tiers -> tiers.forEach((tier, item) ->
                event.register((stack, tintIndex) -> tintIndex == TINT_RING ? tintOf(tier) : 0xFFFFFFFF, item.get()))));
    }

    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        GTMultiblockBlocks.PORT_BLOCKS.values().forEach(modes -> modes.values().forEach(tiers -> tiers.forEach((tier, block) ->
                event.register((state, level, pos, tintIndex) -> tintIndex == TINT_RING ? tintOf(tier) : 0xFFFFFFFF, block.get()))));
    }
}
