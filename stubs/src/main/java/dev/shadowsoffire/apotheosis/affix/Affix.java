// Stand-in for Apotheosis (dev.shadowsoffire.apotheosis), written from the mod's callers.
package dev.shadowsoffire.apotheosis.affix;

/** A property an item can roll. */
public abstract class Affix {
    /** Whether this affix sends drops to its wielder. */
    public boolean enablesTelepathy() {
        return false;
    }
}
