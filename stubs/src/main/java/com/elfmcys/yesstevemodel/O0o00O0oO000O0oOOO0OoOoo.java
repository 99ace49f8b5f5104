// Stand-in for Yes Steve Model (obfuscated names as the mod reads them), written from the mod's callers.
package com.elfmcys.yesstevemodel;

/** A vector of three expressions. */
public class O0o00O0oO000O0oOOO0OoOoo {
    private final o0oOo00o0oOOOOOo00o0O0oo oOo0OO0O0o000OO0O000oo0o;
    private final o0oOo00o0oOOOOOo00o0O0oo oOoo00O0o0oO0o0oO00OO0O0;
    private final o0oOo00o0oOOOOOo00o0O0oo OO000o0ooOooooOOOOO0Ooo0;

    public O0o00O0oO000O0oOOO0OoOoo(o0oOo00o0oOOOOOo00o0O0oo x, o0oOo00o0oOOOOOo00o0O0oo y, o0oOo00o0oOOOOOo00o0O0oo z) {
        this.oOo0OO0O0o000OO0O000oo0o = x;
        this.oOoo00O0o0oO0o0oO00OO0O0 = y;
        this.OO000o0ooOooooOOOOO0Ooo0 = z;
    }
}
