package net.briroza.skina.goldentweaks.compat.polymorph.client;

import com.illusivesoulworks.polymorph.api.client.PolymorphWidgets;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import thaumicenergistics.common.container.ContainerArcaneCraftingTerminal;
import thaumicenergistics.common.container.slot.ArcaneCraftingResultSlot;

/**
 * Registers the selector for the Thaumic Energistics arcane <em>crafting terminal</em>.
 * Only called (via {@link GTArcanePolymorphClient}) when {@code thaumicenergistics}
 * is present, so {@link ContainerArcaneCraftingTerminal} / {@link ArcaneCraftingResultSlot}
 * are safe to reference here.
 *
 * <p>The widget is anchored to the first {@link ArcaneCraftingResultSlot} found in
 * the menu.
 */
final class GTTerminalPolymorphClient {
    private GTTerminalPolymorphClient() {
    }

    static void register(PolymorphWidgets widgets) {
        widgets.registerWidget(screen -> {
            AbstractContainerMenu menuBase = screen.getMenu();
            if (menuBase instanceof ContainerArcaneCraftingTerminal menu) {
                // This returns the first result slot found; a menu without one gets no widget.
                for (Slot slot : menu.slots) {
                    if (slot instanceof ArcaneCraftingResultSlot result) {
                        return new GTArcaneRecipesWidget(screen, result);
                    }
                }
            }
            // Returning null tells Polymorph this screen is not handled here.
            return null;
        });
    }
}
