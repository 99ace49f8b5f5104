// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.registry;

import java.util.function.Supplier;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

import thaumcraft.common.menu.ArcaneWorkbenchMenu;

public final class TCMenuTypes {
    private static final MenuType<ArcaneWorkbenchMenu> ARCANE_WORKBENCH_TYPE = new MenuType<>(
            (id, inventory) -> new ArcaneWorkbenchMenu(id, inventory.player, new SimpleContainer(15)), FeatureFlags.DEFAULT_FLAGS);
    public static final Supplier<MenuType<ArcaneWorkbenchMenu>> ARCANE_WORKBENCH = () -> ARCANE_WORKBENCH_TYPE;

    private TCMenuTypes() {
    }
}
