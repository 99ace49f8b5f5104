// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.weibai.avaritia_more_items.common.capability.AMICapabilities;

/** The kinds of port a multiblock binds, each found through its own capability. */
public final class MultiblockPortTypes {
    public static final MultiblockPortTypes ENERGY = new MultiblockPortTypes("energy", AMICapabilities.ENERGY.block());
    public static final MultiblockPortTypes ITEM = new MultiblockPortTypes("item", AMICapabilities.ITEM.block());
    public static final MultiblockPortTypes FLUID = new MultiblockPortTypes("fluid", AMICapabilities.FLUID.block());

    private final String name;
    private final BlockCapability<?, ?> capability;

    private MultiblockPortTypes(String name, BlockCapability<?, ?> capability) {
        this.name = name;
        this.capability = capability;
    }

    public static MultiblockPortTypes[] values() {
        return new MultiblockPortTypes[] {ENERGY, ITEM, FLUID};
    }

    public String name() {
        return name;
    }

    /** The port's handler of this kind at the position, or null when the block offers none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object capability(Level level, BlockPos pos) {
        return level.getCapability((BlockCapability) capability, pos, null);
    }

    @Override
    public String toString() {
        return name;
    }
}
