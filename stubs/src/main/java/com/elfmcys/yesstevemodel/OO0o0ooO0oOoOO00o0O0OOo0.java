// Stand-in for Yes Steve Model (obfuscated names as the mod reads them), written from the mod's callers.
package com.elfmcys.yesstevemodel;

import java.util.List;

/** Builds keyframes from a bone's vectors; the int is the keyframe's index, which is also its start. */
public interface OO0o0ooO0oOoOO00o0O0OOo0 {
    /** A step from the first vector to the second. */
    static O0o0o00O00oOOoOo0OOo0O0o oOo0OO0O0o000OO0O000oo0o(List<O0o00O0oO000O0oOOO0OoOoo> points) {
        return new O0o0o00O00oOOoOo0OOo0O0o(0, 1, points.get(0), points.get(1));
    }

    /** A spline through the points around the index. */
    static OoO0O00OoOOo00OoOoO0o0O0 oOoo00O0o0oO0o0oO00OO0O0(List<O0o00O0oO000O0oOOO0OoOoo> points, int index) {
        return new O000oOo0o0OOo0000oooo0O0(index, 1, points.get(index), points.get(index + 1), points.get(index + 1),
                points.get(Math.max(index - 1, 0)), points.get(Math.min(index + 2, points.size() - 1)));
    }

    /** A line from the point at the index to the next. */
    static OoO0O00OoOOo00OoOoO0o0O0 oOo0OO0O0o000OO0O000oo0o(List<O0o00O0oO000O0oOOO0OoOoo> points, int index) {
        return new oOOo0ooOOoo0ooOo0o0O0o00(index, 1, points.get(index), points.get(index + 1), points.get(index + 1));
    }
}
