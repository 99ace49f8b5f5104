// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.structure;

import net.minecraft.network.chat.Component;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortTypes;

/** A structure needs at least this many ports of a kind and direction. */
public record PortRequirement(MultiblockPortTypes type, boolean input, int count) {
    public Component describe() {
        return Component.literal(count + "x " + type.name() + (input ? " input" : " output"));
    }
}
