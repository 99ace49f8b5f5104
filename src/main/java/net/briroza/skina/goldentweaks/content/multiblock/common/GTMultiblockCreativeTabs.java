/*
 * Registers one creative-mode tab for the multiblock content and fills it in a fixed order:
 * projector, casing shells, optional controllers, every port item, then control circuits. The tab
 * is held in a DeferredRegister, so register must be called with the mod event bus before
 * registration runs, or the tab will not exist. Controller items are looked up by id when the tab
 * is displayed and are left out when no such item is registered.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GTMultiblockCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "goldentweaks");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MULTIBLOCK_TAB =
            TABS.register("multiblock", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.goldentweaks.multiblock"))
                    .icon(() -> new ItemStack(GTMultiblockBlocks.PROJECTOR.get()))
                    .displayItems((parameters, output) -> {
                        // Core
                        output.accept(GTMultiblockBlocks.PROJECTOR.get());

                        // Casings
                        output.accept(GTMultiblockBlocks.SHELL_PE_ITEM.get());
                        output.accept(GTMultiblockBlocks.SHELL_PP_ITEM.get());
                        output.accept(GTMultiblockBlocks.SHELL_ALUMINUM_ITEM.get());

                        // Controllers, looked up by id and skipped when not registered.
                        acceptExternal(output, "goldentweaks:chemical_plant_controller");
                        acceptExternal(output, "goldentweaks:advanced_chemical_plant_controller");
                        acceptExternal(output, "goldentweaks:vacuum_cooler_controller");

                        // All ports
                        GTMultiblockBlocks.PORT_ITEMS.values().stream()
                                .flatMap(perVariant -> perVariant.values().stream())
                                .flatMap(perIo -> perIo.values().stream())
                                .forEach(port -> output.accept(port.get()));

                        // Control circuits
                        output.accept(GTMultiblockBlocks.CONTROL_CIRCUIT_BASE.get());
                        output.accept(GTMultiblockBlocks.CONTROL_CIRCUIT_OVERCLOCK_4_2.get());
                        output.accept(GTMultiblockBlocks.CONTROL_CIRCUIT_PARALLEL_1.get());
                        output.accept(GTMultiblockBlocks.CONTROL_CIRCUIT_PARALLEL_4X.get());
                    })
                    .build());

    private GTMultiblockCreativeTabs() {
    }

    /**
     * getOptional yields empty for an unregistered id, so that entry is simply skipped. parse
     * throws on a malformed id string.
     */
    private static void acceptExternal(CreativeModeTab.Output output, String id) {
        BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id)).ifPresent(output::accept);
    }

    public static void register(IEventBus eventBus) {
        TABS.register(eventBus);
    }
}
