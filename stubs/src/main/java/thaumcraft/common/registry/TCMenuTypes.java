// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.registry;

import java.util.function.Supplier;

import net.minecraft.world.inventory.MenuType;

import thaumcraft.common.menu.ArcaneWorkbenchMenu;

public final class TCMenuTypes {
    private static final MenuType<ArcaneWorkbenchMenu> ARCANE_WORKBENCH_TYPE = new MenuType<>();
    public static final Supplier<MenuType<ArcaneWorkbenchMenu>> ARCANE_WORKBENCH = () -> ARCANE_WORKBENCH_TYPE;

    private TCMenuTypes() {
    }
}
