/*
 * Client screen for the advanced chemical plant controller. The generic machine screen handles
 * layout, drawing and menu data. This subclass supplies only the background texture, the item
 * stack drawn as the parallel icon in the sidebar, and the label for the parallel ceiling. The
 * label formats the ceiling that the menu reports, so it reflects the controller's current energy
 * tier.
 */
package net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant;

import net.briroza.skina.goldentweaks.content.multiblock.client.GTMachineScreen;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineMenu;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Advanced Chemical Reactor screen. Inherits the generic machine GUI from
 * {@link GTMachineScreen} and only declares the machine-specific parts:
 * the background texture, the parallel sidebar icon, and the parallel-ceiling label.
 */
public class GTAdvancedChemicalReactorScreen extends GTMachineScreen {

    public GTAdvancedChemicalReactorScreen(GTMachineMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected ResourceLocation texture() {
        // The texture path is resolved against the mod's assets, so the file must exist at that
        // location.
        return ResourceLocation.fromNamespaceAndPath("goldentweaks", "textures/gui/advanced_chemical_plant_gui.png");
    }

    @Override
    protected ItemStack parallelIcon() {
        // Creates a new stack on each call from the 4x parallel control circuit, matching the item
        // tooltip.
        return new ItemStack(GTMultiblockBlocks.CONTROL_CIRCUIT_PARALLEL_4X.get());
    }

    @Override
    protected Component parallelCeilingLabel() {
        // The ceiling comes from the menu, not the block entity. A tier-2 controller reports 2 * 4
        // = 8, which formatExpanded turns into the text placed in the translated line.
        return Component.translatable(
                "gui.goldentweaks.chemical_reactor.sidebar.parallel.max_4x",
                GTEnergyFormat.formatExpanded(menu.getMachineParallelCeiling()));
    }
}
