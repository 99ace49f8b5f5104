// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.fluids;

public class FluidType {
}
