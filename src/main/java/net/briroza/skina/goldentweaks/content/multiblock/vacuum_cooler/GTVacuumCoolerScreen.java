/*
 * Client screen for the vacuum cooler menu that takes everything from GTMachineScreen except its
 * background, which it loads from goldentweaks:textures/gui/vacuum_cooler_screen.png.
 */
package net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler;

import net.briroza.skina.goldentweaks.content.multiblock.client.GTMachineScreen;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GTVacuumCoolerScreen extends GTMachineScreen {
    public GTVacuumCoolerScreen(GTMachineMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected ResourceLocation texture() {
        return ResourceLocation.fromNamespaceAndPath("goldentweaks", "textures/gui/vacuum_cooler_screen.png");
    }
}
