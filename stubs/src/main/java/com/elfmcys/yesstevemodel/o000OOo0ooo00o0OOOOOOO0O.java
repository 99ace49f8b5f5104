// Stand-in for Yes Steve Model (obfuscated names as the mod reads them), written from the mod's callers.
package com.elfmcys.yesstevemodel;

/** A constant expression. */
public class o000OOo0ooo00o0OOOOOOO0O implements o0oOo00o0oOOOOOo00o0O0oo {
    private final float OO000o0ooOooooOOOOO0Ooo0;

    public o000OOo0ooo00o0OOOOOOO0O(float value) {
        this.OO000o0ooOooooOOOOO0Ooo0 = value;
    }

    @Override
    public float evaluate() {
        return OO000o0ooOooooOOOOO0Ooo0;
    }
}
