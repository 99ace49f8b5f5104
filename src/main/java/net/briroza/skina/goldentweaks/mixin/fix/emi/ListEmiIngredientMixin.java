/*
 * Runs after ListEmiIngredient.copy has built its result. It passes this ingredient's fullList and
 * the copy's stacks to GTIngredientSnapshots.reuse. Whatever list reuse chooses is written back
 * into the copy through ListEmiIngredientAccessor, so the source stays untouched and only the
 * copy's field can change.
 */
package net.briroza.skina.goldentweaks.mixin.fix.emi;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.ListEmiIngredient;

import java.util.List;

import net.briroza.skina.goldentweaks.compat.emi.GTIngredientSnapshots;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets a copied ingredient share this ingredient's {@code fullList}.
 *
 * <p>After {@code copy} returns, {@link GTIngredientSnapshots#reuse} decides whether
 * the copy's stacks can be replaced by the source list; if it returns a different
 * list, that list is written into the copy.</p>
 */
@Mixin(value = ListEmiIngredient.class, remap = false)
public abstract class ListEmiIngredientMixin {

    /**
     * The source's own fullList is shadowed so it can be offered to reuse as the list the copy may
     * share.
     */
    @Shadow
    @Final
    private List<EmiStack> fullList;

    @Inject(method = "copy", at = @At("RETURN"))
    private void gt$shareUnchangedSnapshot(CallbackInfoReturnable<EmiIngredient> cir) {
        EmiIngredient copy = cir.getReturnValue();
        // getEmiStacks on the copy supplies the list that reuse may keep or replace.
        List<EmiStack> snapshot = copy.getEmiStacks();
        List<EmiStack> shared = GTIngredientSnapshots.reuse(fullList, snapshot);
        // This is an identity check, not equals. The field is rewritten only when reuse returns a
        // different list object; returning the snapshot itself leaves the copy exactly as copy
        // built it.
        if (shared != snapshot) {
            ((ListEmiIngredientAccessor) copy).gt$setFullList(shared);
        }
    }
}
