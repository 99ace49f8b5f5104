// Stand-in for Flywheel (dev.engine_room.flywheel), written from the mod's callers.
package dev.engine_room.flywheel.api.visualization;

/** Where a visual creates its instances. */
public interface VisualizationContext {
}
