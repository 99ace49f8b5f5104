/*
 * Registers the Golden Vein Finder item under the goldentweaks namespace and adds it to Create:
 * Ore Excavation's creative tab. register() must be called with the mod event bus. It attaches the
 * deferred register and subscribes the class's static listener. That listener ignores every
 * creative-tab build event except the one for this tab, and there it appends a fresh stack.
 */
package net.briroza.skina.goldentweaks.compat.createoreexcavation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Items for the GoldenTweaks &harr; Create: Ore Excavation integration.
 *
 * <ul>
 *   <li>{@link #GOLDEN_VEIN_FINDER} &mdash; a detector that lists the vein origins near the player.</li>
 * </ul>
 */
public class GTCreateOreExcavationItems {

    /**
     * Entries are created only once this register is attached to the bus in register(). Until then
     * GOLDEN_VEIN_FINDER.get() cannot resolve.
     */
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("goldentweaks");

    public static final DeferredItem<GoldenVeinFinderItem> GOLDEN_VEIN_FINDER = ITEMS.register(
            "golden_vein_finder",
            () -> new GoldenVeinFinderItem(new Item.Properties().stacksTo(1))
    );

    /** The resource id of Create: Ore Excavation's item tab (registry key {@code createoreexcavation:create_ore_excavation}). */
    private static final ResourceLocation COE_TAB = ResourceLocation.fromNamespaceAndPath("createoreexcavation", "create_ore_excavation");

    /**
     * Append the Golden Vein Finder to CreateOreExcavation's own creative tab next to the other ore-excavation
     * items, unless the tab already holds it.
     */
    @SubscribeEvent
    public static void onBuildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab, so every other tab returns here untouched.
        if (!event.getTabKey().location().equals(COE_TAB)) {
            return;
        }
        ItemStack finder = new ItemStack(GOLDEN_VEIN_FINDER.get());
        if (!event.getParentEntries().contains(finder)) {
            event.accept(finder);
        }
    }

    private GTCreateOreExcavationItems() {}

    /** Registers the items and this class's event listeners on the mod event bus. */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        // Passing the class rather than an instance subscribes only its static @SubscribeEvent
        // methods, which is why the tab listener is static.
        modEventBus.register(GTCreateOreExcavationItems.class);
    }
}
