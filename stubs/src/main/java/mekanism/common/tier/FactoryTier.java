// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.tier;

public enum FactoryTier {
    BASIC, ADVANCED, ELITE, ULTIMATE,
    // Evolved Mekanism adds its tiers after Ultimate.
    OVERCLOCKED, QUANTUM
}
