/*
 * Registers client screens for the three multiblock menus when the menu screen registration event
 * fires. The basic chemical plant gets the generic GTMachineScreen, while the advanced plant and
 * the vacuum cooler get their own screens. All three menu types use GTMachineMenu as their menu
 * class.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactorScreen;
import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineMenu;
import net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler.GTVacuumCoolerMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler.GTVacuumCoolerScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Client wiring: registers a screen for each multiblock menu, only when avaritia_more_items is
 * loaded.
 */
@EventBusSubscriber(modid = "goldentweaks", value = Dist.CLIENT)
public class GTChemicalReactorClientEvents {
    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        if (!ModList.get().isLoaded("avaritia_more_items")) return;

        // Each cast fixes the menu and screen types so register can infer its generics. MENU.get()
        // resolves here because menu types are already registered when this event fires.
        event.register(GTChemicalReactorMultiblock.MENU.get(),
                (MenuScreens.ScreenConstructor<GTMachineMenu, GTMachineScreen>)
                        (menu, inventory, title) -> new GTMachineScreen(menu, inventory, title));
        event.register(GTAdvancedChemicalReactorMultiblock.MENU.get(),
                (MenuScreens.ScreenConstructor<GTMachineMenu, GTAdvancedChemicalReactorScreen>)
                        (menu, inventory, title) -> new GTAdvancedChemicalReactorScreen(menu, inventory, title));
        event.register(GTVacuumCoolerMultiblock.MENU.get(),
                (MenuScreens.ScreenConstructor<GTMachineMenu, GTVacuumCoolerScreen>)
                        (menu, inventory, title) -> new GTVacuumCoolerScreen(menu, inventory, title));
    }
}
