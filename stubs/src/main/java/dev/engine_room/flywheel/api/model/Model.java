// Stand-in for Flywheel (dev.engine_room.flywheel), written from the mod's callers.
package dev.engine_room.flywheel.api.model;

/** Meshes a visual draws. */
public interface Model {
}
