// Stand-in for the Iceberg mod, written from the mod's callers.
package com.anthonyhilyard.iceberg.compat;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

public class EMIHandler {
    public static ItemStack getTooltipStack(List<ClientTooltipComponent> components) {
        return ItemStack.EMPTY;
    }
}
