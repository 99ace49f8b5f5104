/*
 * Widens the first ItemStack.is(Item) check inside the target block's useItemOn, so a held stack
 * also passes when it is the item that ItemReplacementCache maps the expected item to. The
 * redirect receives the held stack and the expected item, and require = 0 lets loading go on when
 * that call site is not found.
 */
package net.briroza.skina.goldentweaks.mixin.fix.bakeries;

import com.mafuyu404.oneenoughitem.init.ItemReplacementCache;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "com.renyigesai.bakeries.common.blocks.FermentationTankBlock", remap = false)
public abstract class FermentationTankBlockMixin {

    @Redirect(
            method = "useItemOn",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;is(Lnet/minecraft/world/item/Item;)Z",
                    ordinal = 0
            ),
            require = 0
    )
    private static boolean goldentweaks$acceptUnifiedWholeWheatFlour(ItemStack heldItem, Item wholeWheatFlour) {
        // The exact match is tried first, so the unmodified behaviour is kept.
        if (heldItem.is(wholeWheatFlour)) {
            return true;
        }

        // heldId is the registry key of the expected item, not of the held stack, and it is this
        // key that is looked up for a replacement.
        ResourceLocation heldId = BuiltInRegistries.ITEM.getKey(wholeWheatFlour);
        if (heldId == null) {
            return false;
        }
        String replacedTo = ItemReplacementCache.matchItem(heldId.toString());
        // A null result means no replacement is known for the expected item, so the stack is
        // rejected as before.
        if (replacedTo == null) {
            return false;
        }

        // tryParse gives null for a malformed id, and containsKey rejects an id with no registered
        // item, so get is only reached for a real item.
        ResourceLocation replacedId = ResourceLocation.tryParse(replacedTo);
        return replacedId != null
                && BuiltInRegistries.ITEM.containsKey(replacedId)
                && heldItem.is(BuiltInRegistries.ITEM.get(replacedId));
    }
}
