// Stand-in for NeoForge/FML, written from the mod's callers.
package net.neoforged.fml.event;

/** Marks the events that are posted on a mod's own event bus. */
public interface IModBusEvent {
}
