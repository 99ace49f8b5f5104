package net.briroza.skina.goldentweaks.content.multiblock.common;

import java.math.BigInteger;

/**
 * Carrier of an exact {@link BigInteger} energy counter.
 */
public interface GTExactEnergy {

    /** Replace the exact counter. */
    void gt$setExactEnergy(BigInteger value);

    /** Current exact counter. */
    BigInteger gt$exactEnergy();
}
