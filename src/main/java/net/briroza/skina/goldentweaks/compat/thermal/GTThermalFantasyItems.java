/*
 * Deferred registration of the specialization upgrade base and five machine augment items in the
 * goldentweaks namespace. Each augment is built with augment data of type "Machine" and a single
 * modifier named for its role at 1.0, and uses its own tooltip subclass. Nothing exists until
 * register is called on the mod event bus, and the holders' get() only works after the item
 * registry has fired; the creative tab and the JEI plugins read these holders.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import cofh.core.util.helpers.AugmentDataHelper;
import cofh.lib.util.Utils;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GTThermalFantasyItems {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("goldentweaks");

    /**
     * A plain item with no augment data, used as the creative tab's fallback icon and listed last
     * in it.
     */
    public static final DeferredItem<Item> SPECIALIZATION_UPGRADE_BASE = ITEMS.register(
            "specialization_upgrade_base", () -> new Item(new Item.Properties()));

    /**
     * The modifier key here is "Distillation", not the item's name; the refinery JEI plugin uses
     * this item for its CONCENTRATED category.
     */
    public static final DeferredItem<Item> TRAY_DISTILLATION_EXTRACTION_AUGMENT = ITEMS.register(
            "tray_distillation_extraction_augment",
            () -> new DistillationAugmentItem(Utils.itemProperties(),
                    AugmentDataHelper.builder()
                            .type("Machine")
                            .mod("Distillation", 1.0F)
                            .build()));

    /**
     * Catalyst and icon for the refinery OIL category.
     */
    public static final DeferredItem<Item> OIL_DISTILLATION_AUGMENT = ITEMS.register(
            "oil_distillation_augment",
            () -> new OilDistillationAugmentItem(Utils.itemProperties(),
                    AugmentDataHelper.builder()
                            .type("Machine")
                            .mod("OilDistillation", 1.0F)
                            .build()));

    /**
     * Catalyst and icon for the refinery AIR category.
     */
    public static final DeferredItem<Item> AIR_DISTILLATION_AUGMENT = ITEMS.register(
            "air_distillation_augment",
            () -> new AirDistillationAugmentItem(Utils.itemProperties(),
                    AugmentDataHelper.builder()
                            .type("Machine")
                            .mod("AirDistillation", 1.0F)
                            .build()));

    /**
     * Catalyst and icon for the chiller specialization JEI category.
     */
    public static final DeferredItem<Item> RARE_METAL_CRYSTALLIZATION_AUGMENT = ITEMS.register(
            "rare_metal_crystallization_augment",
            () -> new RareMetalCrystallizationAugmentItem(Utils.itemProperties(),
                    AugmentDataHelper.builder()
                            .type("Machine")
                            .mod("RareMetalCrystallization", 1.0F)
                            .build()));

    /**
     * Catalyst and icon for the crucible lava specialization JEI category.
     */
    public static final DeferredItem<Item> LAVA_PRODUCTION_AUGMENT = ITEMS.register(
            "lava_production_augment",
            () -> new LavaProductionAugmentItem(Utils.itemProperties(),
                    AugmentDataHelper.builder()
                            .type("Machine")
                            .mod("LavaProduction", 1.0F)
                            .build()));

    private GTThermalFantasyItems() {}

    /**
     * Registers the deferred items with the mod event bus, after which the holders can be
     * resolved.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
