/*
 * Whether the client config has loaded: the loader hands the spec its file before anything reads
 * it, and never on a dedicated server. Until then the config accessors answer fixed values instead
 * of reading a spec that would throw.
 */
package net.briroza.skina.goldentweaks.util;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;

public final class GTState {
    private GTState() {
    }

    public static boolean isReady() {
        return GoldenTweaksClientConfig.SPEC.isLoaded();
    }
}
