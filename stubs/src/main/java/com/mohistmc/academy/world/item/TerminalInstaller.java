// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class TerminalInstaller extends Item {
    public TerminalInstaller(Properties properties) {
        super(properties);
    }

    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Installs the data terminal"));
        tooltip.add(Component.literal("Press Alt to open the terminal once installed"));
    }
}
