// Stand-in for aeqc (com.github.debris.aeqc), written from the mod's callers.
package com.github.debris.aeqc.util;

import java.util.Objects;

import appeng.api.stacks.GenericStack;

public final class JeiUtil {
    /** JEI's runtime, set once JEI has started; null until then (and without JEI). */
    public static Object jeiRuntime;

    private JeiUtil() {
    }

    /** The stack under the mouse in JEI's overlays; the stand-in runtime shows none. */
    public static GenericStack getHoveredStack() {
        Objects.requireNonNull(jeiRuntime, "jeiRuntime");
        return null;
    }
}
