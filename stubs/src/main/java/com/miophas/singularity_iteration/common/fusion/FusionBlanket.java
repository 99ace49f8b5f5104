// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.fusion;

/** The blanket turns fusion neutrons into heat and then power. */
public final class FusionBlanket {
    private FusionBlanket() {
    }

    public static double thermal(long neutrons, double qE, double pairProduction) {
        return neutrons * qE * (1.0D + pairProduction);
    }

    /** A third of the heat, a little more, becomes power. */
    public static long output(long neutrons, double qE, double pairProduction) {
        return (long) Math.floor(Math.floor(thermal(neutrons, qE, pairProduction)) * 0.35D);
    }
}
