/*
 * Forces EnchantmentHelper.hasTag to answer false whenever the queried tag is Spectrum's inventory
 * insertion effect tag, so no stack is ever seen as carrying that effect; all other tags go on to
 * the original method.
 */
package net.briroza.skina.goldentweaks.mixin.feature.spectrum;

import de.dafuqs.spectrum.registries.SpectrumEnchantmentTags;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Disables Spectrum's Inventory Insertion enchantment effect by making the
 * "does this item carry inventory_insertion_effect" check read false.
 */
@Mixin(EnchantmentHelper.class)
public class SpectrumInsertionTagMixin {
    /**
     * Runs at the head of hasTag and may cancel it; when it sets no return value, the stock tag
     * lookup runs as usual.
     */
    @Inject(method = "hasTag(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/tags/TagKey;)Z",
            at = @At("HEAD"), cancellable = true)
    private static void gt$disableBlockInsertion(ItemStack stack, TagKey<Enchantment> tag,
                                                 CallbackInfoReturnable<Boolean> cir) {
        if (SpectrumEnchantmentTags.INVENTORY_INSERTION_EFFECT.equals(tag)) {
            cir.setReturnValue(false);
        }
    }
}
