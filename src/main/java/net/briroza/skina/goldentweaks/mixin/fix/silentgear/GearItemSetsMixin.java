/*
 * Cancels GearItemSets.getIterator at its start and hands back an empty iterator, so every caller
 * that walks the gear item sets finds none.
 */
package net.briroza.skina.goldentweaks.mixin.fix.silentgear;

import java.util.Collections;
import java.util.Iterator;

import net.silentchaos512.gear.item.GearItemSet;
import net.silentchaos512.gear.setup.GearItemSets;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = GearItemSets.class, remap = false)
public class GearItemSetsMixin {

    // Always yields no gear item sets.
    @Inject(method = "getIterator", at = @At("HEAD"), cancellable = true)
    private static void gt$emptyGearCreativeTab(
            final CallbackInfoReturnable<Iterator<GearItemSet<?>>> cir
    ) {
        // The empty iterator reports no next element, so loops over it end at once and the
        // original method body is skipped.
        cir.setReturnValue(Collections.emptyIterator());
    }
}
