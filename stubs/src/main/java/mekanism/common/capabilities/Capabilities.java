// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;

import mekanism.api.chemical.IChemicalHandler;

public final class Capabilities {
    public static final Holder<IChemicalHandler> CHEMICAL = new Holder<>(BlockCapability.create(
            ResourceLocation.fromNamespaceAndPath("mekanism", "chemical_handler"), IChemicalHandler.class, Direction.class));

    private Capabilities() {
    }

    /** A capability in its block form. */
    public record Holder<T>(BlockCapability<T, Direction> block) {
    }
}
