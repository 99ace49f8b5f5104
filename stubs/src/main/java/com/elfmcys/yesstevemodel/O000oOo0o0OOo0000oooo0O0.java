// Stand-in for Yes Steve Model (obfuscated names as the mod reads them), written from the mod's callers.
package com.elfmcys.yesstevemodel;

/** A spline keyframe. */
public class O000oOo0o0OOo0000oooo0O0 extends OoO0O00OoOOo00OoOoO0o0O0 {
    private final O0o00O0oO000O0oOOO0OoOoo Oo0O0OoOo0O0oOoo0000O0oO;
    private final O0o00O0oO000O0oOOO0OoOoo O0o0OoOOooOo0O0OOoo0Oo00;
    private final O0o00O0oO000O0oOOO0OoOoo OoooO0OO0000O00oo0Oo00OO;
    private final O0o00O0oO000O0oOOO0OoOoo oOOO00ooO0oOOoOOo0OoOOOo;

    public O000oOo0o0OOo0000oooo0O0(float start, float duration, O0o00O0oO000O0oOOO0OoOoo begin, O0o00O0oO000O0oOOO0OoOoo end,
            O0o00O0oO000O0oOOO0OoOoo post, O0o00O0oO000O0oOOO0OoOoo before, O0o00O0oO000O0oOOO0OoOoo after) {
        super(start, duration, begin);
        this.Oo0O0OoOo0O0oOoo0000O0oO = end;
        this.O0o0OoOOooOo0O0OOoo0Oo00 = post;
        this.OoooO0OO0000O00oo0Oo00OO = before;
        this.oOOO00ooO0oOOoOOo0OoOOOo = after;
    }
}
