/*
 * GT's own aspect entries beside Thaumcraft's. The "cosmic" entry is one of them: it has no
 * Thaumcraft Aspect behind it, so the aspect icons draw it with an item icon instead.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

public final class GTAspectEntry {
    /** The tag of the cosmic entry. */
    public static final String COSMIC = "cosmic";

    private GTAspectEntry() {
    }

    public static boolean isCosmic(String tag) {
        return COSMIC.equals(tag);
    }
}
