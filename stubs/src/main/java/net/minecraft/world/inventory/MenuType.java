// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x1 = chest(1);
    public static final MenuType<ChestMenu> GENERIC_9x2 = chest(2);
    public static final MenuType<ChestMenu> GENERIC_9x3 = chest(3);
    public static final MenuType<ChestMenu> GENERIC_9x4 = chest(4);
    public static final MenuType<ChestMenu> GENERIC_9x5 = chest(5);
    public static final MenuType<ChestMenu> GENERIC_9x6 = chest(6);

    private final MenuSupplier<T> constructor;

    /**
     * The required features are ignored in this stub, while Minecraft's MenuType keeps them to
     * tell whether the menu type is enabled.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
        this.constructor = constructor;
    }

    private static MenuType<ChestMenu> chest(int rows) {
        MenuType<ChestMenu>[] self = new MenuType[1];
        self[0] = new MenuType<>((id, inventory) -> new ChestMenu(self[0], id, inventory, new SimpleContainer(rows * 9), rows),
                FeatureFlags.DEFAULT_FLAGS);
        return self[0];
    }

    /** The client's copy of a menu the server opened. */
    public T create(int containerId, Inventory inventory) {
        return constructor.create(containerId, inventory);
    }

    /** The client's copy, built from the extra data the server wrote. */
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        return constructor instanceof IContainerFactory<T> factory ? factory.create(containerId, inventory, extraData)
                : constructor.create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
