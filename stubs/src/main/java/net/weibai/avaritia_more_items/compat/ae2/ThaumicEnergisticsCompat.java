// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.compat.ae2;

/** avaritia_more_items' link to Thaumic Energistics. */
public final class ThaumicEnergisticsCompat {
    /** Whether the essentia container strategy was registered with AE2. */
    public static boolean strategyRegistered;

    private ThaumicEnergisticsCompat() {
    }

    /** Registers avaritia_more_items' essentia container strategy with AE2. */
    public static void registerEssentiaContainerStrategy() {
        strategyRegistered = true;
    }
}
