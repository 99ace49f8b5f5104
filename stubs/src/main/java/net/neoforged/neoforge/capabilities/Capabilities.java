// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

public final class Capabilities {
    private Capabilities() {
    }

    /**
     * Each of these classes holds only BLOCK; NeoForge also defines entity and item capabilities
     * in each.
     */
    public static final class ItemHandler {
        public static final BlockCapability<net.neoforged.neoforge.items.IItemHandler, Direction> BLOCK = BlockCapability.create(
                ResourceLocation.fromNamespaceAndPath("neoforge", "item_handler"), net.neoforged.neoforge.items.IItemHandler.class, Direction.class);

        private ItemHandler() {
        }
    }

    public static final class EnergyStorage {
        public static final BlockCapability<net.neoforged.neoforge.energy.IEnergyStorage, Direction> BLOCK = BlockCapability.create(
                ResourceLocation.fromNamespaceAndPath("neoforge", "energy"), net.neoforged.neoforge.energy.IEnergyStorage.class, Direction.class);

        private EnergyStorage() {
        }
    }

    public static final class FluidHandler {
        public static final BlockCapability<IFluidHandler, Direction> BLOCK =
                BlockCapability.create(ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_handler"), IFluidHandler.class, Direction.class);

        private FluidHandler() {
        }
    }
}
