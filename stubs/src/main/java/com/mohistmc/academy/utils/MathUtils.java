// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.utils;

public final class MathUtils {
    private MathUtils() {
    }

    public static float lerpf(float from, float to, float t) {
        return from + (to - from) * t;
    }
}
