/*
 * Picks the screen class for a port menu from the menu's kind.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class GTPortScreens {
    private GTPortScreens() {
    }

    public static GTPortScreen create(GTPortMenu menu, Inventory inventory, Component title) {
        return switch (menu.kind()) {
            case ENERGY -> new GTPortEnergyScreen(menu, inventory, title);
            case GENERAL -> new GTPortGeneralScreen(menu, inventory, title);
            // Every other kind, such as ITEM, FLUID, CHEMICAL and ESSENTIA, shares the IO screen.
            default -> new GTPortIOScreen(menu, inventory, title);
        };
    }
}
