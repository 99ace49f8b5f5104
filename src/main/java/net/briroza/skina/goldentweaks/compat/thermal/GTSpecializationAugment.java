package net.briroza.skina.goldentweaks.compat.thermal;

/**
 * Marker for the GoldenTweaks specialization augments.
 */
public interface GTSpecializationAugment {
}
