// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

/** Fired once on the client while the game starts; mods give their client-side extensions here. */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    /** The extensions given for each fluid type. */
    public static final Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPES = new HashMap<>();

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... fluidTypes) {
        for (FluidType type : fluidTypes) {
            FLUID_TYPES.put(type, extensions);
        }
    }
}
