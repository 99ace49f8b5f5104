// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.client.extensions.common;

import java.util.IdentityHashMap;
import java.util.Map;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

/** Fired once on the client; mods attach their client extensions to their types. */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    /** The extensions given for each fluid type. */
    public static final Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPES = new IdentityHashMap<>();

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... types) {
        for (FluidType type : types) {
            FLUID_TYPES.put(type, extensions);
        }
    }
}
