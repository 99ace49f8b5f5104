// Stand-in for Yes Steve Model (obfuscated names as the mod reads them), written from the mod's callers.
package com.elfmcys.yesstevemodel;

/** A linear keyframe. */
public class oOOo0ooOOoo0ooOo0o0O0o00 extends OoO0O00OoOOo00OoOoO0o0O0 {
    private final O0o00O0oO000O0oOOO0OoOoo Oo0O0OoOo0O0oOoo0000O0oO;
    private final O0o00O0oO000O0oOOO0OoOoo O0o0OoOOooOo0O0OOoo0Oo00;

    public oOOo0ooOOoo0ooOo0o0O0o00(float start, float duration, O0o00O0oO000O0oOOO0OoOoo begin, O0o00O0oO000O0oOOO0OoOoo end,
            O0o00O0oO000O0oOOO0OoOoo post) {
        super(start, duration, begin);
        this.Oo0O0OoOo0O0oOoo0000O0oO = end;
        this.O0o0OoOOooOo0O0OOoo0Oo00 = post;
    }
}
