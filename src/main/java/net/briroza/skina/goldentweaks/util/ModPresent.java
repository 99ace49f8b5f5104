/*
 * Tells whether a class is on the class path without loading or initialising it.
 */
package net.briroza.skina.goldentweaks.util;

public final class ModPresent {
    private ModPresent() {
    }

    public static boolean checkIfPresent(String className) {
        return ModPresent.class.getClassLoader().getResource(className.replace('.', '/') + ".class") != null;
    }
}
