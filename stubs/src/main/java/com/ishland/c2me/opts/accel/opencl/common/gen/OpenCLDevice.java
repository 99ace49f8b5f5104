// Stand-in for the C2ME mod, written from the mod's callers.
package com.ishland.c2me.opts.accel.opencl.common.gen;

import java.util.concurrent.CompletableFuture;

import com.ishland.c2me.opts.accel.opencl.common.progress.GlobalProgressStash;

public final class OpenCLDevice {
    public static volatile boolean programCompiled;

    private OpenCLDevice() {
    }

    /** Runs the compile on the calling thread; the returned future is already done. */
    public static CompletableFuture<Void> compileProgramAsync() {
        GlobalProgressStash.PROGRESS_TEXT = "Preparing OpenCL program";
        return CompletableFuture.completedFuture((Void) null).thenRun(() -> {
            GlobalProgressStash.PROGRESS_TEXT = "Compiling OpenCL program";
            compileProgram0();
        });
    }

    static void compileProgram0() {
        GlobalProgressStash.PROGRESS_TEXT = "Building OpenCL kernels";
        programCompiled = true;
    }
}
