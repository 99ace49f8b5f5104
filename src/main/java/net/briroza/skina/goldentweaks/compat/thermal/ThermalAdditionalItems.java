/*
 * Registers three extra Thermal upgrade augments under the goldentweaks namespace, which differ
 * only in their BaseMod value. The deferred register creates the items lazily, so register must be
 * given the mod event bus before registration for them to exist.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import cofh.core.util.helpers.AugmentDataHelper;
import cofh.lib.util.Utils;
import cofh.thermal.lib.common.item.AugmentItem;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ThermalAdditionalItems {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("goldentweaks");

    public static final DeferredItem<Item> UPGRADE_AUGMENT_4 = upgradeAugment("upgrade_augment_4", 16);
    public static final DeferredItem<Item> UPGRADE_AUGMENT_5 = upgradeAugment("upgrade_augment_5", 64);
    public static final DeferredItem<Item> UPGRADE_AUGMENT_6 = upgradeAugment("upgrade_augment_6", 256);

    private ThermalAdditionalItems() {}

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

    /**
     * Each augment is typed Upgrade and carries one BaseMod modifier with the given value: 16, 64
     * or 256.
     */
    private static DeferredItem<Item> upgradeAugment(String name, float baseMod) {
        return ITEMS.register(name, () -> new AugmentItem(
            Utils.itemProperties(),
            AugmentDataHelper.builder().type("Upgrade").mod("BaseMod", baseMod).build()
        ));
    }
}
