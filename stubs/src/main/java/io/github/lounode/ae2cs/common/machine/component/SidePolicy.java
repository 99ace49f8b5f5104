// Stand-in for ae2cs (io.github.lounode.ae2cs), written from the mod's callers.
package io.github.lounode.ae2cs.common.machine.component;

/** What automation may do through one side of a machine. */
public record SidePolicy(boolean allowInsert, boolean allowExtract) {
}
