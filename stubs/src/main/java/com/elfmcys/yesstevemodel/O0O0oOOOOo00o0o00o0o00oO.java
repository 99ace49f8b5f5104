// Stand-in for Yes Steve Model (obfuscated names as the mod reads them), written from the mod's callers.
package com.elfmcys.yesstevemodel;

/** The numeric parser. */
public class O0O0oOOOOo00o0o00o0o00oO {
    public o0oOo00o0oOOOOOo00o0O0oo oOo0OO0O0o000OO0O000oo0o(double value) {
        return new o000OOo0ooo00o0OOOOOOO0O((float) value);
    }
}
