/*
 * Registers, for every diesel generator block entity, a fluid handler capability that wraps the
 * generator's fuel tank. A new FuelTankInput is made per capability query. It holds only the
 * generator and forwards tank count, contents, capacity, validation and fill to getFuelTank() on
 * each call, while both drain overloads return FluidStack.EMPTY. Pipes and tanks can therefore
 * push fuel in but never pull any out through this capability.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_diesel_generator;
import com.miophas.singularity_iteration.common.registry.mio_icif_block_entities;

import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Exposes SI's Diesel Generator fuel tank as a fluid capability on every side. Filling goes to the fuel
 * tank; draining is never possible through it.
 */
public final class GTMioIcifDieselGeneratorCompat {
    private GTMioIcifDieselGeneratorCompat() {}

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The side argument is ignored, so every face gets the same insert-only view.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK,
                mio_icif_block_entities.DIESEL_GENERATOR_ENTITY_TYPE.get(),
                (generator, side) -> new FuelTankInput(generator));
    }

    /** Insert-only view of the fuel tank: every extraction path answers empty. */
    private static final class FuelTankInput implements IFluidHandler {
        private final mio_icif_diesel_generator generator;

        /**
         * No tank reference is kept. The generator's current fuel tank is fetched on every call,
         * so the view always reflects it.
         */
        private FuelTankInput(mio_icif_diesel_generator generator) {
            this.generator = generator;
        }

        @Override
        public int getTanks() {
            return generator.getFuelTank().getTanks();
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            return generator.getFuelTank().getFluidInTank(tank);
        }

        @Override
        public int getTankCapacity(int tank) {
            return generator.getFuelTank().getTankCapacity(tank);
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return generator.getFuelTank().isFluidValid(tank, stack);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            // Returns the amount the tank accepted. With SIMULATE the tank is unchanged, and with
            // EXECUTE the fuel goes in.
            return generator.getFuelTank().fill(resource, action);
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            // Returning EMPTY from both overloads makes every drain report that nothing moved,
            // whatever fluid or amount was requested.
            return FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return FluidStack.EMPTY;
        }
    }
}
