// Stand-in for Too Many Recipe Viewers (dev.nolij.toomanyrecipeviewers), written from the mod's callers.
package dev.nolij.toomanyrecipeviewers.plugin;

/** A JEI plugin as TMRV runs it. */
public record Plugin(String id) {
}
