// Stand-in for Yes Steve Model (obfuscated names as the mod reads them), written from the mod's callers.
package com.elfmcys.yesstevemodel;

/** A bone's animation values: its rotation and position vectors. */
public class oOO0000OO00oO0000OooO0O0 {
    private O0o00O0oO000O0oOOO0OoOoo O0OO0O0o00o0o00oOoO0o0oO;
    private O0o00O0oO000O0oOOO0OoOoo oo000ooO0O00oo0OO0ooO000;
    private final float[] raw;

    public oOO0000OO00oO0000OooO0O0(float... raw) {
        this.raw = raw;
    }

    /** Builds the vectors from the raw numbers, rotations in degrees when asked. */
    public void oOo0OO0O0o000OO0O000oo0o(boolean rotation) {
        float factor = rotation ? 1 : 16;
        O0OO0O0o00o0o00oOoO0o0oO = vector(raw[0], raw[1], raw[2], 1);
        oo000ooO0O00oo0OO0ooO000 = vector(raw[3], raw[4], raw[5], factor);
    }

    /** Scales a constant expression; other expressions pass through. */
    public o0oOo00o0oOOOOOo00o0O0oo oOo0OO0O0o000OO0O000oo0o(o0oOo00o0oOOOOOo00o0O0oo value, double scale, boolean negate, boolean clamp) {
        if (!(value instanceof o000OOo0ooo00o0OOOOOOO0O constant)) {
            return value;
        }
        float scaled = (float) (constant.evaluate() * scale) * (negate ? -1 : 1);
        return new o000OOo0ooo00o0OOOOOOO0O(clamp ? Math.max(-360, Math.min(360, scaled)) : scaled);
    }

    private static O0o00O0oO000O0oOOO0OoOoo vector(float x, float y, float z, float factor) {
        return new O0o00O0oO000O0oOOO0OoOoo(new o000OOo0ooo00o0OOOOOOO0O(x * factor), new o000OOo0ooo00o0OOOOOOO0O(y * factor),
                new o000OOo0ooo00o0OOOOOOO0O(z * factor));
    }
}
