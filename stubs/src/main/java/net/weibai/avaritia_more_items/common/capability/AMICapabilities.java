// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.capability;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/** The capabilities multiblock ports offer to their machines. */
public final class AMICapabilities {
    public static final Holder<IItemHandler> ITEM = new Holder<>("item", IItemHandler.class);
    public static final Holder<IFluidHandler> FLUID = new Holder<>("fluid", IFluidHandler.class);
    public static final Holder<IEnergyStorage> ENERGY = new Holder<>("energy", IEnergyStorage.class);

    private AMICapabilities() {
    }

    /** One port capability, with its block form. */
    public static final class Holder<T> {
        private final BlockCapability<T, Direction> block;

        private Holder(String name, Class<T> type) {
            this.block = BlockCapability.create(ResourceLocation.fromNamespaceAndPath("avaritia_more_items", "multiblock_" + name), type,
                    Direction.class);
        }

        public BlockCapability<T, Direction> block() {
            return block;
        }
    }
}
