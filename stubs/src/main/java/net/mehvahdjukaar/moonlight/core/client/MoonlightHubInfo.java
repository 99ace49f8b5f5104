// Stand-in for the Moonlight mod, written from the mod's callers.
package net.mehvahdjukaar.moonlight.core.client;

public final class MoonlightHubInfo {
    /** How many times a fetch from the hub server was made (no real network here). */
    public static volatile int fetchCount;

    private MoonlightHubInfo() {
    }

    public static void fetchFromServer() {
        fetchCount++;
    }
}
