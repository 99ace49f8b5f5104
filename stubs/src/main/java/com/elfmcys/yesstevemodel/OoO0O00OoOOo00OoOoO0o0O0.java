// Stand-in for Yes Steve Model (obfuscated names as the mod reads them), written from the mod's callers.
package com.elfmcys.yesstevemodel;

/** A keyframe: start, duration and the vector it begins at. */
public abstract class OoO0O00OoOOo00OoOoO0o0O0 {
    private final float oOo0OO0O0o000OO0O000oo0o;
    private final float oOoo00O0o0oO0o0oO00OO0O0;
    private final O0o00O0oO000O0oOOO0OoOoo OOo0o0000Ooo0o00OO0oOOoO;

    protected OoO0O00OoOOo00OoOoO0o0O0(float start, float duration, O0o00O0oO000O0oOOO0OoOoo begin) {
        this.oOo0OO0O0o000OO0O000oo0o = start;
        this.oOoo00O0o0oO0o0oO00OO0O0 = duration;
        this.OOo0o0000Ooo0o00OO0oOOoO = begin;
    }
}
