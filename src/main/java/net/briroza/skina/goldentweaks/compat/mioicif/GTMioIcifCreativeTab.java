/*
 * Creative-tab build handler that puts the pattern storage block item into the icif_tab tab when
 * the tab's entries do not already contain it. Every other tab is left untouched.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/** Adds SI's pattern storage to SI's own creative tab if it isn't already listed there. */
public final class GTMioIcifCreativeTab {
    private static final ResourceLocation ICIF_TAB = ResourceLocation.fromNamespaceAndPath("mio_icif", "icif_tab");
    private static final ResourceLocation PATTERN_STORAGE = ResourceLocation.fromNamespaceAndPath("mio_icif",
            "producer/block_pattern_storage");

    private GTMioIcifCreativeTab() {}

    public static void addPatternStorage(BuildCreativeModeTabContentsEvent event) {
        // The event fires for every tab being built, so this key check returns early for all tabs
        // but icif_tab.
        if (!event.getTabKey().location().equals(ICIF_TAB)) return;
        Item item = BuiltInRegistries.ITEM.get(PATTERN_STORAGE);
        // A null lookup result leaves the tab unchanged.
        if (item == null) return;
        ItemStack stack = new ItemStack(item);
        if (!event.getParentEntries().contains(stack)) event.accept(stack);
    }
}
