/*
 * Gives each EMI compiled search query a precomputed bit array and uses it to answer test() early.
 * The bits are built from the query string by GTEmiSearchEngine.bitsFor when the constructor
 * finishes, and are exposed through GTBitSetHolder. Each test() call asks GTEmiSearchEngine.test
 * first, and only a zero answer lets EMI's own matching run.
 */
package net.briroza.skina.goldentweaks.mixin.fix.emi;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.search.EmiSearch;

import net.briroza.skina.goldentweaks.compat.emi.GTBitSetHolder;
import net.briroza.skina.goldentweaks.compat.emi.GTEmiSearchEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EmiSearch.CompiledQuery.class, remap = false)
public abstract class EmiSearchCompiledQueryMixin implements GTBitSetHolder {

    @Unique
    private long[] gt$bits;

    @Override
    public long[] gt$bits() {
        return gt$bits;
    }

    /**
     * Runs at TAIL, so the bits exist before any test call on the finished query.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void gt$compileBitSet(String query, CallbackInfo ci) {
        this.gt$bits = GTEmiSearchEngine.bitsFor(query);
    }

    @Inject(method = "test", at = @At("HEAD"), cancellable = true)
    private void gt$fastTest(EmiStack stack, CallbackInfoReturnable<Boolean> cir) {
        int answer = GTEmiSearchEngine.test(this.gt$bits, stack);
        // 1 means match and any other non-zero value means no match; 0 leaves the decision to the
        // original test.
        if (answer != 0) {
            cir.setReturnValue(answer == 1);
        }
    }
}
