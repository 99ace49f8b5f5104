// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.init;

import java.util.function.Supplier;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

import thaumicenergistics.common.container.ContainerArcaneCraftingTerminal;

public final class ModMenuTypes {
    private static final MenuType<ContainerArcaneCraftingTerminal> TERMINAL = new MenuType<>(
            (id, inventory) -> new ContainerArcaneCraftingTerminal(id), FeatureFlags.DEFAULT_FLAGS);
    public static final Supplier<MenuType<ContainerArcaneCraftingTerminal>> ARCANE_CRAFTING_TERMINAL = () -> TERMINAL;

    private ModMenuTypes() {
    }
}
