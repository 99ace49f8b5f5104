// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.client.extensions.common;

import java.util.IdentityHashMap;
import java.util.Map;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

/** Fired once on the client; mods attach their client extensions to their types. */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    static final Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPES = new IdentityHashMap<>();

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... types) {
        for (FluidType type : types) {
            if (FLUID_TYPES.putIfAbsent(type, extensions) != null) {
                throw new IllegalStateException("Duplicate client extensions for fluid type " + type);
            }
        }
    }
}
