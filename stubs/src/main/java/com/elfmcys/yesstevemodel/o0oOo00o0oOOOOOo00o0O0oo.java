// Stand-in for Yes Steve Model (obfuscated names as the mod reads them), written from the mod's callers.
package com.elfmcys.yesstevemodel;

/** A Molang expression. */
public interface o0oOo00o0oOOOOOo00o0O0oo {
    float evaluate();
}
