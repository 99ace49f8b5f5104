/*
 * Registers one creative tab in the goldentweaks namespace that lists Thermal's extra upgrade
 * augments, this mod's specialization augments and the upgrade base. The Crystallarieum augment is
 * shown, and used as the icon, only when spectrum is loaded; otherwise the upgrade base is the
 * icon. register must be called on the mod event bus for the tab to exist.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GTThermalFantasyCreativeTab {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "goldentweaks");

    /**
     * The builder runs when the deferred register fires, and the icon is a supplier, so the items
     * are resolved only then, after their own registration.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> THERMAL_FANTASY_TAB =
            CREATIVE_MODE_TABS.register("thermal_fantasy", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.goldentweaks.thermal_fantasy"))
                    .icon(() -> new ItemStack(ModList.get().isLoaded("spectrum")
                            ? ThermalCrystallarieumAugment.CRYSTALLARIEUM_GROWING_AUGMENT.get()
                            : GTThermalFantasyItems.SPECIALIZATION_UPGRADE_BASE.get()))
                    .displayItems((parameters, output) -> {
                        // The Crystallarieum augment is only listed when Spectrum is loaded.
                        output.accept(ThermalAdditionalItems.UPGRADE_AUGMENT_4.get());
                        // Items are accepted in this order, which is the order shown in the tab.
                        output.accept(ThermalAdditionalItems.UPGRADE_AUGMENT_5.get());
                        output.accept(ThermalAdditionalItems.UPGRADE_AUGMENT_6.get());
                        // The same spectrum check as the icon, so the tab never lists an item it
                        // would not also use as icon.
                        if (ModList.get().isLoaded("spectrum")) {
                            output.accept(ThermalCrystallarieumAugment.CRYSTALLARIEUM_GROWING_AUGMENT.get());
                        }
                        output.accept(GTThermalFantasyItems.TRAY_DISTILLATION_EXTRACTION_AUGMENT.get());
                        output.accept(GTThermalFantasyItems.OIL_DISTILLATION_AUGMENT.get());
                        output.accept(GTThermalFantasyItems.AIR_DISTILLATION_AUGMENT.get());
                        output.accept(GTThermalFantasyItems.RARE_METAL_CRYSTALLIZATION_AUGMENT.get());
                        output.accept(GTThermalFantasyItems.LAVA_PRODUCTION_AUGMENT.get());
                        output.accept(GTThermalFantasyItems.SPECIALIZATION_UPGRADE_BASE.get());
                    })
                    .build());

    private GTThermalFantasyCreativeTab() {}

    /**
     * Must be called during mod construction, before the creative tab registry event.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
