package net.briroza.skina.goldentweaks.mixin.fix.thaumichorizons;

import com.kentington.thaumichorizons.common.vat.LegacyInfusionIngredients;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fix: {@link LegacyInfusionIngredients#exact} is meant to match "any copy of this item".
 * <p>
 * Rewrite to {@code Ingredient.of(item)} — a per-item Ingredient that matches by {@code Item}
 * only.
 */
@Mixin(value = LegacyInfusionIngredients.class, remap = false)
public class LegacyInfusionIngredientsMixin {

  /**
   * @reason matches Item identity instead of ItemStack equality
   */
  @Inject(method = "exact", at = @At("HEAD"), cancellable = true)
  private static void gt$matchAnyCopyOfItem(Item item, CallbackInfoReturnable<Ingredient> cir) {
    cir.setReturnValue(Ingredient.of(new ItemLike[] {item}));
  }
}
