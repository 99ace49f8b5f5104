// Stand-in for Apotheosis (dev.shadowsoffire.apotheosis), written from the mod's callers.
package dev.shadowsoffire.apotheosis.affix;

/** An affix as rolled on one item. */
public record AffixInstance(Affix affix) {
    public boolean enablesTelepathy() {
        return affix.enablesTelepathy();
    }
}
