/*
 * Two named redstone modes, pulse and continuous, with no attached logic.
 */
package net.briroza.skina.goldentweaks.util;

public enum RedstoneMode {
    PULSE,
    CONTINUOUS
}
