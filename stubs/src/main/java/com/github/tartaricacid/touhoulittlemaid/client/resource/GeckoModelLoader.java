// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.client.resource;

public final class GeckoModelLoader {
    /** How often the maid models were reloaded. */
    public static int reloads;

    private GeckoModelLoader() {
    }

    public static void reload() {
        reloads++;
    }
}
