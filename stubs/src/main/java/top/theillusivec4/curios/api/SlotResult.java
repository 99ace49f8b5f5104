// Stand-in for Curios (top.theillusivec4.curios), written from the mod's callers.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

public record SlotResult(SlotContext slotContext, ItemStack stack) {
}
