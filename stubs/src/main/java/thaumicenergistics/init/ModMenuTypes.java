// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.init;

import java.util.function.Supplier;

import net.minecraft.world.inventory.MenuType;

import thaumicenergistics.common.container.ContainerArcaneCraftingTerminal;

public final class ModMenuTypes {
    private static final MenuType<ContainerArcaneCraftingTerminal> TERMINAL = new MenuType<>();
    public static final Supplier<MenuType<ContainerArcaneCraftingTerminal>> ARCANE_CRAFTING_TERMINAL = () -> TERMINAL;

    private ModMenuTypes() {
    }
}
