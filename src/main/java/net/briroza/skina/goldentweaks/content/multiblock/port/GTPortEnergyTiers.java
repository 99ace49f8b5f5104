/*
 * Derives a port's energy figures from its tier's ordinal. Transfer is 64 × 4^(level−1), capacity
 * is 20 times the transfer, and the output side gets half of each, never below 1. Every figure has
 * an exact BigInteger form and an int form clamped to 0..Integer.MAX_VALUE. Example: level 3 gives
 * transfer 1024 and capacity 20480, with outputs 512 and 10240.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import java.math.BigInteger;

import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortTier;

public final class GTPortEnergyTiers {

    private static final BigInteger BASE_TRANSFER = BigInteger.valueOf(64L);
    private static final BigInteger STEP = BigInteger.valueOf(4L);
    private static final int CAPACITY_IN_TICKS = 20;

    private GTPortEnergyTiers() {}

    /**
     * The level is the enum ordinal, so the order of the tier constants decides every value.
     */
    public static int transfer(MultiblockPortTier tier) {
        return clamp(transferExact(level(tier)));
    }

    // Exact transfer; the int form saturates above Integer.MAX_VALUE (past level 13).
    public static BigInteger transferExact(int level) {
        // Math.max keeps the exponent from going negative, so level 0 and level 1 both give 64.
        return BASE_TRANSFER.multiply(power(STEP, Math.max(0, level - 1)));
    }

    public static int transfer(int level) {
        return clamp(transferExact(level));
    }

    public static int capacity(MultiblockPortTier tier) {
        return capacity(level(tier));
    }

    public static int capacity(int level) {
        return clamp(capacityExact(level));
    }

    /**
     * The int capacity saturates earlier than the transfer: level 11 gives 20 × 2^26 ≈ 1.34e9,
     * which fits, but level 12 gives 20 × 2^28 ≈ 5.37e9, which clamps.
     */
    public static BigInteger capacityExact(int level) {
        return transferExact(level).multiply(BigInteger.valueOf(CAPACITY_IN_TICKS));
    }

    // Output-side values: half the transfer and half the capacity of the same
    // tier, never below 1.
    public static int outputTransfer(MultiblockPortTier tier) {
        return clamp(outputTransferExact(level(tier)));
    }

    public static int outputTransfer(int level) {
        return clamp(outputTransferExact(level));
    }

    public static BigInteger outputTransferExact(int level) {
        return halve(transferExact(level));
    }

    public static int outputCapacity(MultiblockPortTier tier) {
        return clamp(outputCapacityExact(level(tier)));
    }

    public static int outputCapacity(int level) {
        return clamp(outputCapacityExact(level));
    }

    public static BigInteger outputCapacityExact(int level) {
        return halve(capacityExact(level));
    }

    private static BigInteger halve(BigInteger value) {
        BigInteger half = value.shiftRight(1); // BigInteger >> rounds toward -inf (clean); floor of positive
        // A half of zero or less, as from an input of 0 or 1, is raised to 1.
        return half.signum() <= 0 ? BigInteger.ONE : half;
    }

    // BigInteger -> int, saturating to the range 0..Integer.MAX_VALUE.
    private static int clamp(BigInteger value) {
        // Negative values clamp to 0, and values above Integer.MAX_VALUE clamp to it.
        return value.min(INT_MAX).max(BigInteger.ZERO).intValue();
    }

    private static final BigInteger INT_MAX = BigInteger.valueOf(Integer.MAX_VALUE);

    private static int level(MultiblockPortTier tier) {
        return tier.ordinal();
    }

    private static BigInteger power(BigInteger base, int exponent) {
        return base.pow(exponent);
    }
}
