package net.briroza.skina.goldentweaks.compat.thaumcraft;

/**
 * Static flag that is set while a taint node conversion is in progress.
 * The flag is a plain static field with no synchronization.
 */
public final class GTTaintConversionGuard {
    private static boolean nodeConversion;

    public static void beginNodeConversion() {
        nodeConversion = true;
    }

    public static void endNodeConversion() {
        nodeConversion = false;
    }

    public static boolean isNodeConversion() {
        return nodeConversion;
    }

    private GTTaintConversionGuard() {}
}
