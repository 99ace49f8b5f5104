package net.briroza.skina.goldentweaks.compat.touhoulostmaid;

/**
 * Static flag marking that an altar summon is currently in progress.
 */
public final class AltarSummonGuard {
    private static boolean summoning;

    public static void begin() {
        summoning = true;
    }

    public static void end() {
        summoning = false;
    }

    public static boolean isSummoning() {
        return summoning;
    }

    private AltarSummonGuard() {
    }
}
