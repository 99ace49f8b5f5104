// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.block;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** A machine block; its item tooltip names the voltage tier. */
public class mio_icif_entity_block extends Block {
    public mio_icif_entity_block(Properties properties) {
        super(properties);
    }

    public void addVoltageTierTooltip(ItemStack stack, List<Component> tooltip) {
        tooltip.add(Component.translatable("tooltip.mio_icif.voltage_tier"));
    }
}
