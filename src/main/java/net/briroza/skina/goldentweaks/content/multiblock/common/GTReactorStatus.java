/*
 * Lists the states a reactor controller can report.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

public enum GTReactorStatus {
    IDLE,
    PROCESSING,
    OFF,
    NO_ENERGY,
    BROKEN_STRUCTURE,
    OTHER,
    STARTING,
    INSUFFICIENT_ENERGY_HATCH,
}
