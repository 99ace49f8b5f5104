/*
 * Declares a boolean age-frozen flag that implementing types read and set.
 */
package net.briroza.skina.goldentweaks.util;

public interface GTFrozenAge {

    boolean gt$isAgeFrozen();

    void gt$setAgeFrozen(boolean frozen);
}
