package net.briroza.skina.goldentweaks.compat.thaumcraft.emi;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;

import net.minecraft.world.inventory.MenuType;
import net.neoforged.fml.ModList;

import thaumcraft.common.registry.TCMenuTypes;

import thaumicenergistics.init.ModMenuTypes;

/**
 * Registers the Arcane Workbench recipe handler with EMI, and the Arcane Crafting Terminal
 * handler when Thaumic Energistics is loaded.
 */
@EmiEntrypoint
public class GTArcaneWorkbenchEmiPlugin implements EmiPlugin {
    @Override
    public void register(EmiRegistry registry) {
        if (!ModList.get().isLoaded("thaumcraft")) return;
        registry.addRecipeHandler((MenuType) TCMenuTypes.ARCANE_WORKBENCH.get(), new ArcaneWorkbenchEmiRecipeHandler());
		if (ModList.get().isLoaded("thaumicenergistics")) {
			registry.addRecipeHandler((MenuType) ModMenuTypes.ARCANE_CRAFTING_TERMINAL.get(), new ArcaneTerminalEmiRecipeHandler());
		}
    }
}
