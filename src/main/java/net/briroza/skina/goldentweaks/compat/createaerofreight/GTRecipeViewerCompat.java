/*
 * Returns false only when the given manager's class lies under the one excluded package prefix.
 */
package net.briroza.skina.goldentweaks.compat.createaerofreight;

public final class GTRecipeViewerCompat {
    private GTRecipeViewerCompat() {
    }

    public static boolean supportsRuntimeChanges(Object manager) {
        return !manager.getClass().getName().startsWith("dev.nolij.toomanyrecipeviewers.");
    }
}
