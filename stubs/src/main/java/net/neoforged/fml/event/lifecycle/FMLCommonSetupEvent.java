// Stand-in for NeoForge/FML, written from the mod's callers.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
