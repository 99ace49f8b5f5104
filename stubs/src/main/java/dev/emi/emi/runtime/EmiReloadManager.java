// Stand-in for EMI (dev.emi.emi), written from the mod's callers.
package dev.emi.emi.runtime;

/** Starts EMI's reloads; the stand-in does no reload work of its own. */
public class EmiReloadManager {
    public static void reload() {
    }

    public static void reloadTags() {
    }

    public static void reloadRecipes() {
    }
}
