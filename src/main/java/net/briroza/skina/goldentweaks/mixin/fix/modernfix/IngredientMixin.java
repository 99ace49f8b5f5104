/*
 * Short-circuits Ingredient.getItems for a non-custom ingredient made of exactly one item value. A
 * one-element array is stored in the ingredient's own itemStacks field and that same array is
 * returned on every later call. Any other shape falls through to the original method.
 */
package net.briroza.skina.goldentweaks.mixin.fix.modernfix;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Priority 900 is below Mixin's default of 1000.
 */
@Mixin(value = Ingredient.class, priority = 900)
public abstract class IngredientMixin {

    @Shadow @Final private Ingredient.Value[] values;

    @Shadow private ItemStack[] itemStacks;

    @Shadow private ICustomIngredient customIngredient;

    /**
     * 单 ItemValue 的 Ingredient 直接返回缓存数组。
     *
     * <p>非自定义 Ingredient 且只有一个 {@code ItemValue} 时，把该值的 ItemStack
     * 缓存在 {@code itemStacks} 字段内并返回，不走完整的展开流程；
     * 其余情况放行给原方法。</p>
     */
    @Inject(method = "getItems", at = @At("HEAD"), cancellable = true)
    private void gt$cacheDirectItem(CallbackInfoReturnable<ItemStack[]> cir) {
        // Custom ingredients keep their own item resolution.
        if (customIngredient != null) return;
        if (values.length != 1) return;
        // Tag values and other value kinds fall through, as do ingredients with zero or several
        // values.
        if (!(values[0] instanceof Ingredient.ItemValue itemValue)) return;

        ItemStack stack = itemValue.item();
        // Filled only while the field is null, so repeated calls return the same array instance.
        // An array already set by the original method is returned as it is.
        if (itemStacks == null) {
            itemStacks = new ItemStack[] { stack };
        }
        cir.setReturnValue(itemStacks);
    }
}
