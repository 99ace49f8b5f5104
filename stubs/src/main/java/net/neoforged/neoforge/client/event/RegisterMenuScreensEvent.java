// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired once on the client so mods can tie their menu types to screens. */
public class RegisterMenuScreensEvent extends Event implements IModBusEvent {
    /** The screen constructor of each menu type registered. */
    public static final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    public <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> menuType,
            MenuScreens.ScreenConstructor<M, U> constructor) {
        SCREENS.put(menuType, constructor);
    }
}
