// Stand-in for Curios (top.theillusivec4.curios), written from the mod's callers.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

/** An item that works while worn in a curio slot. */
public interface ICurioItem {
    /** Called every tick the stack is worn. */
    default void curioTick(SlotContext slotContext, ItemStack stack) {
    }
}
