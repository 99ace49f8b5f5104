/*
 * Gives the collar a curioTick that runs on the server every fifth tick. It first moves vis from
 * the collar into a casting wand held in the main hand, then recharges the collar from the nearest
 * relay.
 */
package net.briroza.skina.goldentweaks.mixin.fix.forbiddenmagic;

import com.spitefulfox.forbiddenmagic.common.item.SubjugationCollarItem;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

import thaumcraft.common.items.TCFunctionalItems;
import thaumcraft.common.vis.TCVisHelper;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Every five server ticks, moves vis from the collar into a held casting
 * wand and recharges the collar from the nearest relay.
 */
@Mixin(value = SubjugationCollarItem.class, remap = false)
public abstract class SubjugationCollarItemMixin implements ICurioItem {

    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Client calls never proceed, and neither do ticks where tickCount modulo 5 is not 0, so a
        // worn collar acts on ticks 0, 5, 10 and so on.
        if (slotContext.entity().level().isClientSide || slotContext.entity().tickCount % 5 != 0)
            return;
        ItemStack heldItem = slotContext.entity().getMainHandItem();
        if (heldItem.getItem() instanceof TCFunctionalItems.WandCastingItem)
            TCVisHelper.transferAmuletToHeldWand(stack, heldItem);
        // The recharge runs whether or not a wand is held, after any transfer made in the same
        // tick.
        TCVisHelper.rechargeAmuletFromNearestRelay(slotContext.entity(), stack);
    }
}
