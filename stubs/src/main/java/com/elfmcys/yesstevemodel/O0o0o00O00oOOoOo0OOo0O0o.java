// Stand-in for Yes Steve Model (obfuscated names as the mod reads them), written from the mod's callers.
package com.elfmcys.yesstevemodel;

/** A step keyframe. */
public class O0o0o00O00oOOoOo0OOo0O0o extends OoO0O00OoOOo00OoOoO0o0O0 {
    private final O0o00O0oO000O0oOOO0OoOoo Oo0O0OoOo0O0oOoo0000O0oO;

    public O0o0o00O00oOOoOo0OOo0O0o(float start, float duration, O0o00O0oO000O0oOOO0OoOoo begin, O0o00O0oO000O0oOOO0OoOoo end) {
        super(start, duration, begin);
        this.Oo0O0OoOo0O0oOoo0000O0oO = end;
    }
}
