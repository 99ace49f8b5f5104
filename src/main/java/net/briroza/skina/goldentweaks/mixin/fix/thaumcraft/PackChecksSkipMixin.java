/*
 * Cancels Thaumcraft's PackChecks.runAndLog at its head on every call, whatever reason is passed,
 * so no checks run or log and callers always receive an empty immutable findings list.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.common.lib.packcheck.PackCheckRules;

@Mixin(targets = "thaumcraft.common.lib.packcheck.PackChecks", remap = false)
public class PackChecksSkipMixin {
    @Inject(method = "runAndLog", at = @At("HEAD"), cancellable = true)
    private static void gt$skipPackCheck(String reason, CallbackInfoReturnable<List<PackCheckRules.Finding>> cir) {
        cir.setReturnValue(List.of());
    }
}
