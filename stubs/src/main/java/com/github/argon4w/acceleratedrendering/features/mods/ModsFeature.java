// Stand-in for Accelerated Rendering (com.github.argon4w.acceleratedrendering), written from the mod's callers.
package com.github.argon4w.acceleratedrendering.features.mods;

/** Which other mods' rendering Accelerated Rendering takes over. */
public class ModsFeature {
    /** Whether FTB Library's screens are drawn through the accelerated path; on by default. */
    public static boolean shouldAccelerateFtb() {
        return true;
    }
}
