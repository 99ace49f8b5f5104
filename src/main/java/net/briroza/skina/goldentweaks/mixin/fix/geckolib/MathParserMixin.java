/*
 * Replaces the results of MathParser's parseJson, compileMolang and parseSymbols with what
 * GTGeckoConstants.share returns for them, so every parse result passes through one shared step.
 */
package net.briroza.skina.goldentweaks.mixin.fix.geckolib;

import net.briroza.skina.goldentweaks.compat.geckolib.GTGeckoConstants;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Routes parsed math values through the shared constant cache. */
@Pseudo
@Mixin(targets = "software.bernie.geckolib.loading.math.MathParser", remap = false)
public abstract class MathParserMixin {

    /**
     * One handler fits all three methods because it takes only the return callback and none of
     * their arguments.
     */
    @Inject(method = { "parseJson", "compileMolang", "parseSymbols" }, at = @At("RETURN"), cancellable = true)
    private static void gt$shareConstant(CallbackInfoReturnable<Object> cir) {
        cir.setReturnValue(GTGeckoConstants.share(cir.getReturnValue()));
    }
}
