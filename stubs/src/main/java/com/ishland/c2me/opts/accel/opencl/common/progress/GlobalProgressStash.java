// Stand-in for the C2ME mod, written from the mod's callers.
package com.ishland.c2me.opts.accel.opencl.common.progress;

public final class GlobalProgressStash {
    public static volatile String PROGRESS_TEXT;

    private GlobalProgressStash() {
    }
}
