/*
 * Mixin applies this interface to ListEmiIngredient at runtime, so any instance can be cast to it
 * and its stack list reassigned after construction.
 */
package net.briroza.skina.goldentweaks.mixin.fix.emi;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.ListEmiIngredient;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Setter for the final {@code fullList} field of {@link ListEmiIngredient}, used by
 * {@link ListEmiIngredientMixin} to replace the list of a copied ingredient.
 */
@Mixin(value = ListEmiIngredient.class, remap = false)
public interface ListEmiIngredientAccessor {

    @Mutable
    @Accessor("fullList")
    void gt$setFullList(List<EmiStack> stacks);

}
