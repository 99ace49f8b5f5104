package net.briroza.skina.goldentweaks.mixin.fix.appliedkjs;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Empty mixin; applies no changes to AppliedKJSServerState.
 */
@Mixin(targets = "com.rollylindenshnizzer.appliedkjs.AppliedKJSServerState", remap = false)
public abstract class AppliedKjsServerStateDummyMixin {
}
