/*
 * Stops C2ME's OpenCL device code from writing progress text into a shared static field, in the
 * three methods listed below.
 */
package net.briroza.skina.goldentweaks.mixin.shut;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * 隐藏 C2ME OpenCL 程序编译时的进度文字。
 * <p>
 * 拦截 {@code OpenCLDevice} 对 {@code GlobalProgressStash.PROGRESS_TEXT} 的写入，
 * 使该文字字段不再被设置。
 */
@Mixin(targets = {
        "com.ishland.c2me.opts.accel.opencl.common.gen.OpenCLDevice"
}, remap = false)
public class C2meOpenClProgressOverlayMixin {

    // Each PUTSTATIC of PROGRESS_TEXT in the named methods becomes a call to this empty method,
    // which receives the value that would have been stored and drops it; require = 0 tolerates
    // methods or writes that are absent.
    @Redirect(method = {"lambda$compileProgramAsync$0", "compileProgramAsync", "compileProgram0"},
            at = @At(value = "FIELD", opcode = 0xB3 /* PUTSTATIC */,
                    target = "Lcom/ishland/c2me/opts/accel/opencl/common/progress/GlobalProgressStash;PROGRESS_TEXT:Ljava/lang/String;"),
            require = 0)
    private static void gt$hideProgressText(String value) {
    }
}
