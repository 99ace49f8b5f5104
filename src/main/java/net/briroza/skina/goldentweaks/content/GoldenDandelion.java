/*
 * Registers a plain item under the goldentweaks namespace and adds it to the tools and utilities
 * creative tab. register must be called with an event bus so that the deferred item and the tab
 * listener are both attached.
 */
package net.briroza.skina.goldentweaks.content;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The Golden Dandelion item, listed in the tools and utilities creative tab.
 */
public final class GoldenDandelion {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("goldentweaks");

    public static final DeferredItem<Item> ITEM = ITEMS.registerSimpleItem("golden_dandelion");

    private GoldenDandelion() {
    }

    /**
     * Attaches the deferred item register to the bus, then subscribes the tab handler to the same
     * bus.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
        bus.addListener(GoldenDandelion::addToCreativeTab);
    }

    private static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab being built, so the key check keeps the item from being
        // added to every tab.
        if (event.getTabKey().equals(CreativeModeTabs.TOOLS_AND_UTILITIES)) {
            event.accept(ITEM);
        }
    }
}
