/*
 * Registers the crystallarieum growing augment, a Machine-type augment with a Crystallarieum
 * modifier of 1.0, and checks whether a machine's fitted augments select it. The item is created
 * lazily, so register must be called on the mod event bus first.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import cofh.core.util.helpers.AugmentDataHelper;
import cofh.lib.util.Utils;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Machine augment for crystallarieum growing; active when it is the fitted specialization.
 */
public final class ThermalCrystallarieumAugment {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("goldentweaks");

    public static final DeferredItem<Item> CRYSTALLARIEUM_GROWING_AUGMENT = ITEMS.register(
        "crystallarieum_growing_augment",
        () -> new CrystallarieumAugmentItem(
            Utils.itemProperties(),
            AugmentDataHelper.builder().type("Machine").mod("Crystallarieum", 1.0F).build()
        )
    );

    private ThermalCrystallarieumAugment() {}

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

    /**
     * Resolving the deferred item means this is usable only after registration. It returns true
     * only when this augment is the first specialization augment in the list, as decided by
     * ThermalSpecializations.
     */
    public static boolean isActive(List<ItemStack> augments) {
        return ThermalSpecializations.isActive(augments, CRYSTALLARIEUM_GROWING_AUGMENT.get());
    }
}
