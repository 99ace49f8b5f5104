/*
 * Whether the client config has loaded. GoldenTweaks marks it ready when the loader reports the
 * client spec loaded; until then the config accessors answer fixed values instead of reading a
 * spec that would throw.
 */
package net.briroza.skina.goldentweaks.util;

public final class GTState {
    private static volatile boolean ready;

    private GTState() {
    }

    public static boolean isReady() {
        return ready;
    }

    public static void markReady() {
        ready = true;
    }
}
